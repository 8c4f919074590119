/*
 * Eight plain constants with no fields or methods.
 */
package alnenex.common.enums;

public enum OperType {
    ADD,
    EDIT,
    DELETE,
    QUERY,
    DOWNLOAD,
    UPLOAD,
    SHARE,
    SETTING;
}
