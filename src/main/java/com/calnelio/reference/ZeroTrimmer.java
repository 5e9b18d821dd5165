/*
 * Formats a number to the step's decimal places, with half-up rounding and no trailing zeros.
 */
package com.calnelio.reference;

import java.math.BigDecimal;

public class ZeroTrimmer {
    /**
     * The value with no more decimals than the step has and no trailing zeros: (5.0, 1) gives "5",
     * (2.50, 0.5) gives "2.5".
     */
    public static String trimZero(double value, double step) {
        // A step of 10 has scale -1 after stripping, which is clamped to 0, so values round to
        // whole numbers and not to tens.
        int scale = Math.max(0, BigDecimal.valueOf(step).stripTrailingZeros().scale());
        BigDecimal result = BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return result.signum() == 0 ? "0" : result.toPlainString();
    }
}
