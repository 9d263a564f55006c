package com.galnotra.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 税率转换工具类
 * 处理不同后台系统间税率格式的差异
 * - 小数格式后台：3%存为0.03
 * - 整数格式后台：3%存为3
 * 
 * 统一转换为前端整数格式（3%存为3）
 */
public class TaxRateConverter {
    
    private static final String PREF_NAME = "tax_rate_config";
    private static final String KEY_IS_DECIMAL = "is_decimal";
    private static final boolean DEFAULT_IS_DECIMAL = true; // 默认小数格式后台
    
    /**
     * 获取SharedPreferences
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext()
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    
    /**
     * 设置后台类型
     * @param context 上下文
     * @param isDecimal true=小数格式后台，false=整数格式后台
     */
    public static void setBackendType(Context context, boolean isDecimal) {
        getPreferences(context)
            .edit()
            .putBoolean(KEY_IS_DECIMAL, isDecimal)
            .apply();
    }
    
    /**
     * 判断当前后台是否为小数格式
     * @param context 上下文
     * @return true=小数格式, false=整数格式
     */
    public static boolean isDecimalFormat(Context context) {
        return getPreferences(context).getBoolean(KEY_IS_DECIMAL, DEFAULT_IS_DECIMAL);
    }
    
    /**
     * 判断是否为小数格式后台
     * @param context 上下文
     * @return true=小数格式, false=整数格式
     */
    public static boolean isZhongXun(Context context) {
        return isDecimalFormat(context);
    }
    
    /**
     * 判断是否为整数格式后台
     * @param context 上下文
     * @return true=整数格式, false=小数格式
     */
    public static boolean isTongChuang(Context context) {
        return !isDecimalFormat(context);
    }
    
    /**
     * 后台税率转前端整数
     * 小数格式：3%（0.03）-> 3
     * 整数格式：3% -> 3
     * 
     * @param context 上下文
     * @param rawValue 后台返回的原始值
     * @return 前端使用的整数值（3%存为3）
     */
    public static int fromBackend(Context context, double rawValue) {
        if (isZhongXun(context)) {
            // 小数格式后台
            // 0.03 * 100 = 3
            return (int) Math.round(rawValue * 100);
        } else {
            // 整数格式后台
            // 3 / 1 = 3
            return (int) Math.round(rawValue);
        }
    }
    
    /**
     * 前端整数转后台格式
     * @param context 上下文
     * @param frontendValue 前端整数值（3%存为3）
     * @return 后台需要的格式
     */
    public static String toBackend(Context context, int frontendValue) {
        if (isZhongXun(context)) {
            // 小数格式后台：转为小数 -> 3 / 100 = "0.03"
            return new BigDecimal(frontendValue)
                .divide(new BigDecimal("100"))
                .toPlainString();
        } else {
            // 整数格式后台：直接使用整数
            return String.valueOf(frontendValue);
        }
    }
    
    /**
     * 后台税率转前端整数（从String）
     * @param context 上下文
     * @param rawString 后台返回的原始字符串
     * @return 前端使用的整数值（3%存为3）
     */
    public static int fromBackendString(Context context, String rawString) {
        if (TextUtils.isEmpty(rawString)) {
            return 0;
        }
        try {
            double value = Double.parseDouble(rawString);
            return fromBackend(context, value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    /**
     * 前端整数转后台格式（返回String）
     * @param context 上下文
     * @param frontendValue 前端整数值（3%存为3）
     * @return 后台需要的格式字符串
     * @throws NumberFormatException 非整数文本，由调用方提示税率格式错误
     */
    public static String toBackendFromString(Context context, String frontendValue) {
        if (TextUtils.isEmpty(frontendValue)) {
            return "0";
        }
        try {
            int value = Integer.parseInt(frontendValue);
            return toBackend(context, value);
        } catch (NumberFormatException e) {
            throw e;
        }
    }
}
