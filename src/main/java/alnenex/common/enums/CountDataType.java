/*
 * Nine plain constants with no fields or methods.
 */
package alnenex.common.enums;

public enum CountDataType {
    HttpNear,
    HttpRemote,
    USB,
    SD,
    PUBLICNUM,
    AIRNear,
    AIRRemote,
    NEAR,
    NET
}
