/*
 * Formats a stock quantity as text: whole values print without a decimal point, and others print
 * with at most ten decimals and no trailing zeros.
 */
package com.galnotra.module_manufacturer_product_api.util;

/**
 * 数据格式化工具。
 */
public class FormatUtils {
    public static String formatStock(double stock) {
        // 整数值直接按整数输出
        int intPart = (int) stock;
        // Example: 5.0 equals its int part and prints as 5, while 2.5 is formatted to ten decimals
        // and the trailing zeros are then stripped.
        if (stock == intPart) {
            return String.format("%d", intPart);
        }
        // 保留最多10位小数，去除尾部多余 0
        return String.format("%.10f", stock).replaceAll("\\.?0*$", "");
    }
}
