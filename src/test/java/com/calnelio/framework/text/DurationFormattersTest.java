/*
 * Checks the Russian "time ago" text, including which plural form is chosen from the last digits
 * of the number.
 */
package com.calnelio.framework.text;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DurationFormattersTest {
    /** n units of the given length ago, half a unit more so no boundary is near. */
    private static String ago(int n, int unitSeconds) {
        int now = (int) (System.currentTimeMillis() / 1000);
        // For example, ago(3, 60) passes now - 180 - 30, a moment 210 seconds back.
        return DurationFormatters.formatHumanReadableTimeAgo(now - n * unitSeconds - unitSeconds / 2, "ru");
    }

    @Test
    public void underAMinuteIsJustNow() {
        assertEquals("только что", ago(0, 60));
    }

    @Test
    public void russianPluralForms() {
        assertEquals("1 минуту назад", ago(1, 60));
        assertEquals("3 минуты назад", ago(3, 60));
        // 11 takes the "many" form even though it ends in 1, while 21 takes the same form as 1.
        assertEquals("11 минут назад", ago(11, 60));
        assertEquals("21 минуту назад", ago(21, 60));
        assertEquals("2 часа назад", ago(2, 3600));
        assertEquals("5 часов назад", ago(5, 3600));
        assertEquals("1 день назад", ago(1, 86400));
        assertEquals("12 дней назад", ago(12, 86400));
        assertEquals("22 дня назад", ago(22, 86400));
    }
}
