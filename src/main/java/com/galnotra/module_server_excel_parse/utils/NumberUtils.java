/*
 * Static, stateless helpers for money values, all working at two decimals with HALF_UP rounding.
 * bigDecimalToString and parseToBigDecimal convert between BigDecimal and a compact stored string.
 * formatPrice parses and rounds a price string, then rewrites its last cent digit according to the
 * SalesInputBottomSheet.NumEndingRound the caller chose.
 */
package com.galnotra.module_server_excel_parse.utils;

import com.galnotra.module_server_excel_parse.view.SalesInputBottomSheet;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字转换工具类，用于处理BigDecimal和数字的存储转换
 */
public class NumberUtils {
    
    /**
     * 将BigDecimal转换为String存储
     * 如果是整数，则存为整数形式的字符串，如"123"
     * 如果有小数，则最多保留两位小数
     *
     * @param bigDecimal 要存储的BigDecimal
     * @return 转换后的字符串
     */
    public static String bigDecimalToString(BigDecimal bigDecimal) {
        // Null yields "0". Otherwise the value is rounded to cents: 7.996 becomes 8.00, which has
        // no fraction and gives "8"; 5.499 becomes 5.50 and gives "5.5"; 12.005 gives "12.01".
        if (bigDecimal == null) {
            return "0";
        }
        
        // 保留两位小数
        BigDecimal rounded = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        
        // 判断是否是整数（小数部分为0）
        if (rounded.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
            // 是整数，存为整数字符串
            return rounded.toBigInteger().toString();
        } else {
            // 不是整数，去掉末尾的0后存为字符串
            return rounded.stripTrailingZeros().toPlainString();
        }
    }
    
    /**
     * 从String转换为BigDecimal
     *
     * @param str 存储的字符串
     * @return 转换后的BigDecimal
     */
    public static BigDecimal parseToBigDecimal(String str) {
        // Any failure, including null or "abc", returns BigDecimal.ZERO, which has scale 0 rather
        // than 2. "3.456" becomes 3.46.
        try {
            // 通过BigDecimal构造函数转换并保留两位小数
            return new BigDecimal(str).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            // 转换失败，返回0
            return BigDecimal.ZERO;
        }
    }
    
    /**
     * 核心方法：处理价格格式化
     *
     * @param priceStr   价格字符串
     * @param endingType 尾数处理类型枚举（九/零或五/零）
     * @return 处理后的价格字符串
     * @throws IllegalArgumentException 当输入格式错误时抛出
     */
    public static String formatPrice(String priceStr, SalesInputBottomSheet.NumEndingRound endingType) {
        // Null or blank input and unparsable text both end as IllegalArgumentException, and
        // surrounding whitespace is trimmed before parsing.
        if (priceStr == null || priceStr.trim().isEmpty()) {
            throw new IllegalArgumentException("价格字符串不能为空");
        }
        
        // 1. 转换为BigDecimal并保留两位小数
        BigDecimal price;
        try {
            price = new BigDecimal(priceStr.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("无效的价格格式: " + priceStr, e);
        }
        // Rounding here means every helper receives a scale-2 value; for example, " 12.345 "
        // becomes 12.35.
        price = price.setScale(2, RoundingMode.HALF_UP); // 四舍五入
        
        // 2. 根据枚举值处理尾数
        switch (endingType) {
            case OPTION_NINE:
                return adjustToNine(price);
                
            case OPTION_ZERO_OR_FIVE:
                return adjustToZeroOrFive(price);
                
            case OPTION_ZERO:
                return adjustToZero(price);
                
            // This branch is reached only by a constant not listed above.
            default:
                throw new IllegalArgumentException("未知的舍入模式: " + endingType);
        }
    }
    
    
    /**
     * 辅助方法：调整到以9结尾
     */
    private static String adjustToNine(BigDecimal price) {
        
        // Cents are truncated to tenths and then 0.09 is added, so 12.34 becomes 12.3 and then
        // 12.39, and 12.00 becomes 12.09. The price never moves into the next tenth.
        BigDecimal result = price
                .setScale(1, RoundingMode.DOWN) // 保留一位小数（舍去）
                .add(new BigDecimal("0.09"));   // 末位改为9
        
        return result.setScale(2, RoundingMode.HALF_UP).toString();
    }
    
    /**
     * 辅助方法：调整到以0或5结尾
     */
    private static String adjustToZeroOrFive(BigDecimal price) {
        // A scale-2 BigDecimal always prints in plain form with a dot and two fraction digits,
        // which the split and the charAt calls rely on.
        String priceStr = price.setScale(2, RoundingMode.HALF_UP).toString();
        String[] parts = priceStr.split("\\.");
        String integerPart = parts[0];
        String decimalPart = parts[1];
        
        // 处理小数位
        char tenths = decimalPart.charAt(0);
        char hundredths = decimalPart.charAt(1);
        
        String newDecimal;
        // A hundredths digit of 5 or more becomes 5, and anything lower becomes 0. So 12.37
        // becomes 12.35 and 12.34 becomes 12.30; the tenths digit never changes.
        if (Character.getNumericValue(hundredths) >= 5) {
            newDecimal = tenths + "5";
        } else {
            newDecimal = tenths + "0";
        }
        
        // 组合结果
        String resultStr = integerPart + "." + newDecimal;
        return new BigDecimal(resultStr).setScale(2, RoundingMode.HALF_UP).toString();
    }
    
    /**
     * 辅助方法：调整到以0结尾
     */
    private static String adjustToZero(BigDecimal price) {
        // The hundredths digit is dropped and the value is padded back to two decimals, so 12.37
        // becomes 12.30.
        return price.setScale(1, RoundingMode.DOWN) // 保留一位小数（舍去）
                .setScale(2, RoundingMode.HALF_UP) // 转为两位小数
                .toString();
    }
}
