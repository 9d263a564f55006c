/*
 * Helpers that format decimal amounts for display and pad barcode text.
 */
package com.galnotra.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtil {
    /**
     * If the value has no fractional part after stripping zeros, it prints as a whole number;
     * otherwise the original is rounded half-up to two places. So 12.00 gives "12", 1E+3 gives
     * "1000", 12.5 gives "12.50" and 3.14159 gives "3.14".
     */
    public static String formatDecimal(BigDecimal value) {
        BigDecimal strippedValue = value.stripTrailingZeros();

        if (strippedValue.scale() <= 0) {
            return strippedValue.toPlainString();
        } else {
            BigDecimal roundedValue = value.setScale(2, RoundingMode.HALF_UP);
            return roundedValue.toPlainString();
        }
    }

    public static String formatBarcode(String BarcodeValue){
        int length = 14;
        // Shorter values are padded with spaces on the right to 14 characters, so "12345" gains
        // nine spaces. Values of 14 characters or more pass through unchanged.
        if (BarcodeValue.length() < length) {
            return String.format("%-" + length + "s", BarcodeValue);
        }
        return BarcodeValue;
    }
    public static double roundToTwoDecimalPlaces(double value) {
        // new BigDecimal(double) keeps the exact binary value. So 2.675, which is stored as
        // slightly less than that, rounds to 2.67.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
