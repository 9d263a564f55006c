/*
 * Turns a BigDecimal price into display text. It can apply a percentage discount, attach a
 * currency symbol before or after the number, and switch the decimal dot to a comma. Both public
 * methods pick between the discount path and the plain two-decimal path by the same test.
 */
package com.galnotra.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class PriceFormatter {
    public static String formatPrice(BigDecimal price, int discount, boolean isPrefix, boolean ifReplaceDot, String currencySymbol) {
        // Only a positive discount changes the price; zero or a negative value prints the price as
        // given.
        String priceString = discount > 0 ? formatPrice(price, discount) : formatPrice(price);
        String finalPrice;

        if (isPrefix) {
            finalPrice = currencySymbol + " " + priceString;
        } else {
            finalPrice = priceString + " " + currencySymbol;
        }

        // 如果启用 ifReplaceDot，将点号替换为逗号
        if (ifReplaceDot) {
            // The replacement runs after the symbol is joined, so a dot inside the currency symbol
            // also becomes a comma.
            finalPrice = finalPrice.replace(".", ",");
        }

        return finalPrice;
    }

    // 不包含货币符号的价格格式化，并支持 ifReplaceDot 标志
    public static String formatPrice(BigDecimal price, int discount, boolean ifReplaceDot) {
        String priceString = discount > 0 ? formatPrice(price, discount) : formatPrice(price);

        // 如果启用 ifReplaceDot，将点号替换为逗号
        if (ifReplaceDot) {
            priceString = priceString.replace(".", ",");
        }

        return priceString;
    }

    /**
     * Treats discount as percent off. For example, 19.99 with discount 15 gives 19.99 × 85 / 100 =
     * 16.9915, which rounds half-up to "16.99".
     */
    private static String formatPrice(BigDecimal price, int discount) {
        BigDecimal originalPrice = new BigDecimal("100");
        BigDecimal discountDecimal = new BigDecimal(discount);
        BigDecimal adjustedPrice = price.multiply(originalPrice.subtract(discountDecimal)).divide(originalPrice, 2, RoundingMode.HALF_UP);
        return adjustedPrice.toString();
    }

    private static String formatPrice(BigDecimal price) {
        // DecimalFormat rounds half-even and uses the default locale's symbols; a price of 5
        // prints as "5.00".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }
}
