/*
 * Three plain constants with no fields or methods.
 */
package alnenex.common.enums;

public enum RepeatTaskState {
    RUNNING,
    SUCCESS_NO_DEAL,
    SUCCESS;
}
