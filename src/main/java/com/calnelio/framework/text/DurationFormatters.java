/*
 * Turns a past Unix time into a Russian "N units ago" phrase, picking minutes, hours or days by
 * size and the noun form by Russian plural rules.
 */
package com.calnelio.framework.text;

public class DurationFormatters {
    /**
     * Rows are minutes, hours and days, the unit index; columns are the three forms that
     * russianPluralForm returns.
     */
    private static final String[][] RU = {
            {"минуту", "минуты", "минут"}, {"час", "часа", "часов"}, {"день", "дня", "дней"}};

    /**
     * How long ago a time (seconds since the epoch) was: "только что", "5 минут назад", "2 часа назад",
     * "21 день назад". Only "ru" is written.
     */
    public static String formatHumanReadableTimeAgo(int time, String locale) {
        long ago = System.currentTimeMillis() / 1000 - time;
        // Also catches times in the future, whose difference is negative.
        if (ago < 60)
            return "только что";
        long n;
        int unit;
        if (ago < 3600) {
            n = ago / 60;
            unit = 0;
        } else if (ago < 86400) {
            n = ago / 3600;
            unit = 1;
        } else {
            n = ago / 86400;
            unit = 2;
        }
        return n + " " + RU[unit][russianPluralForm(n)] + " назад";
    }

    /**
     * 0 for 1, 21, 101 ...; 1 for 2-4, 22-24 ...; 2 for 5-20, 25-30, 11-14 ...
     */
    private static int russianPluralForm(long n) {
        // For 112, d is 2 and h is 12, so the teen check gives form 2; for 21, d is 1 and h is 21,
        // giving form 0.
        long d = n % 10, h = n % 100;
        if (d == 1 && h != 11)
            return 0;
        if (d >= 2 && d <= 4 && (h < 12 || h > 14))
            return 1;
        return 2;
    }
}
