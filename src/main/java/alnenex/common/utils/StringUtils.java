package alnenex.common.utils;

import cn.hutool.core.util.StrUtil;

public class StringUtils {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isNullAndEmptyStr(String str) {
        return StrUtil.isBlank(str);
    }
}
