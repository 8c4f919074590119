/*
 * Formats epoch-millisecond timestamps as day strings (yyyy-MM-dd) or month strings (yyyy-MM)
 * through Hutool.
 */
package alnenex.common.utils;

import ch.qos.logback.classic.Logger;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

import org.slf4j.LoggerFactory;

public class DateUtils {
    private static final Logger logger = (Logger) LoggerFactory.getLogger(DateUtils.class);

    /**
     * Both methods use the JVM default time zone, so 0 gives 1970-01-01 when that zone is UTC.
     */
    public static String formatDate(long lDate) {
        return DateUtil.format(new Date(lDate), "yyyy-MM-dd");
    }

    public static String formatMonth(long lDate) {
        return DateUtil.format(new Date(lDate), "yyyy-MM");
    }

}
