/*
 * Shows that formatDate and formatMonth render in the JVM's default time zone.
 */
package alnenex.common.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    @Test
    void formatsInTheDefaultTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        // 20:00 UTC is 04:00 the next day in Shanghai (UTC+8), and this instant falls on a year's
        // last evening, so day, month and year all differ between the two zones.
        long millis = Instant.parse("2023-12-31T20:00:00Z").toEpochMilli();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            assertEquals("2024-01-01", DateUtils.formatDate(millis));
            assertEquals("2024-01", DateUtils.formatMonth(millis));
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals("2023-12-31", DateUtils.formatDate(millis));
            assertEquals("2023-12", DateUtils.formatMonth(millis));
        } finally {
            // The default zone is JVM-wide, so it is put back even if an assertion fails.
            TimeZone.setDefault(saved);
        }
    }
}
