/*
 * Two dictionary keys, plus a check of whether a string names one of them.
 */
package alnenex.common.enums;

public enum SysDictEnums {
    JOB_DUTY,
    CAPACITY_LIMIT;

    /**
     * The check ignores case, so "job_duty" gives true. null never equals a name, so it gives
     * false.
     */
    public static boolean isSysDict(String dictValue) {
        boolean result = false;
        for (SysDictEnums elem : SysDictEnums.values()) {
            if (elem.name().equalsIgnoreCase(dictValue)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
