/*
 * Two plain constants with no fields or methods.
 */
package alnenex.common.enums;

public enum FileDecoderType {
    ENCRYPTION,
    DECRYPTION;
}
