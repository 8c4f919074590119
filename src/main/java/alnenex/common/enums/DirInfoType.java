/*
 * Two plain constants with no fields or methods.
 */
package alnenex.common.enums;

public enum DirInfoType {
    NOT_SAFETY_BOX,
    IS_SAFETY_BOX;
}
