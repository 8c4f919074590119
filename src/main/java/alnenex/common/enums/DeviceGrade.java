/*
 * Pairs an integer grade value with a display name, and maps a value back to its name.
 */
package alnenex.common.enums;

import java.util.Arrays;
import java.util.Optional;

public enum DeviceGrade {
    BASE(0, "基础版"),
    Professional(1, "专业版");

    private String name;
    private int value;

    DeviceGrade(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Scans values() in order. For example, 1 gives Professional's name, while an unmatched value
     * such as 2 returns an empty string rather than null.
     */
    public static String getName(int value) {
        Optional<DeviceGrade> first = Arrays.stream(DeviceGrade.values()).filter(elem -> value == elem.value).findFirst();
        return first.isPresent() ? first.get().name : "";
    }
}
