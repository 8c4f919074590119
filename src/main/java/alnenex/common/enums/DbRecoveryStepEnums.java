/*
 * Three steps, each with a lowercase string code, and a lookup from a code back to its constant.
 */
package alnenex.common.enums;

import cn.hutool.core.util.StrUtil;

public enum DbRecoveryStepEnums {
    START("start"),
    IN_PROCESS("in_process"),
    FINISH("finish");
    private String process;

    DbRecoveryStepEnums(String process) {
        this.process = process;
    }

    /**
     * Matching is exact and case-sensitive: "START" returns null, as do null, blank or unknown
     * codes. The blank check keeps a null from reaching the switch.
     */
    public static DbRecoveryStepEnums getStep(String step) {
        if (StrUtil.isBlank(step)) {
            return null;
        }
        switch (step) {
            case "start":
                return START;
            case "in_process":
                return IN_PROCESS;
            case "finish":
                return FINISH;
            default:
                return null;
        }
    }
}
