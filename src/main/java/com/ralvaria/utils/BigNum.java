package com.ralvaria.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on numbers held as strings.
 */
public class BigNum {

    public static String NumAdd(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    public static String NumSubtract(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }

    public static String NumMultiply(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
    }

    /**
     * v1 / v2 rounded half up to one decimal place, e.g. "15300" / "10000" gives "1.5".
     */
    public static String NumDivide(String v1, String v2) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * "-1", "0" or "1" as v1 is less than, equal to or greater than v2.
     */
    public static String CompareSize(String v1, String v2) {
        return String.valueOf(new BigDecimal(v1).compareTo(new BigDecimal(v2)));
    }
}
