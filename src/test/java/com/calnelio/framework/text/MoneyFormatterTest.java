/*
 * Checks that formatRubles groups digits in threes with a space, as 25340 gives "25 340", and
 * leaves numbers under 1000 as they are.
 */
package com.calnelio.framework.text;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MoneyFormatterTest {
    @Test
    public void everyThousandIsGrouped() {
        assertEquals("990", MoneyFormatter.formatRubles(990));
        assertEquals("1 000", MoneyFormatter.formatRubles(1000));
        assertEquals("1 000 000", MoneyFormatter.formatRubles(1000000));
        assertEquals("25 340", MoneyFormatter.formatRubles(25340));
    }
}
