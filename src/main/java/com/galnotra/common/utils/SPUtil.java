/*
 * Stores login data (token, user ID, employee name) and a few device settings in one
 * SharedPreferences file whose name is set once through init. Most getters and setters go through
 * getPreferences, which throws until init has run. Writes use apply, so they are queued to disk in
 * the background, while reads in the same process see the new values at once.
 */
package com.galnotra.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnotra.common.R;

public class SPUtil {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_EMPLOYEE_NAME = "employee_name";
    /**
     * Null until init is called, and getPreferences refuses to hand out preferences while it is
     * null, so init must run before any read or write that goes through it.
     */
    private static String prefsName;

    private static final String KEY_REMIN= "remin";

    /**
     * Public so other code can reach the same stored string value by this key.
     */
    public static final String KEY_DISTANCE= "distence";

    public static final String KEY_UNWIND_PAPER_LEN= "unwind_paper_len";


    public static void init(String name) {
        prefsName = name;
    }

    /**
     * Looks up the file by name on every call; MODE_PRIVATE keeps it readable only by this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (prefsName == null) {
            throw new IllegalStateException(context.getString(R.string.error_sp_uninitialized));
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 保存所有登录信息
     */
    public static void saveLoginInfo(Context context, String token, String employeeName) {
        // The user ID is stored as an empty string here, so getUserId later returns "" rather than
        // its null default.
        saveLoginInfo(context, token, "", employeeName);
    }

    /**
     * 保存所有登录信息
     */
    public static void saveLoginInfo(Context context, String token, String userId, String employeeName) {
        // Three separate edits, each applied on its own rather than batched into one.
        saveToken(context, token);
        saveUserId(context, userId);
        saveEmployeeName(context, employeeName);
    }

    /**
     * 保存token
     */
    public static void saveToken(Context context, String token) {
        getPreferences(context).edit()
                .putString(KEY_TOKEN, token)
                .apply();
    }

    /**
     * 获取token
     */
    public static String getToken(Context context) {
        // An absent token reads as an empty string, while getUserId and getEmployeeName return
        // null when their key is absent.
        return getPreferences(context).getString(KEY_TOKEN, "");
    }

    /**
     * 保存用户ID
     */
    public static void saveUserId(Context context, String userId) {
        getPreferences(context).edit()
                .putString(KEY_USER_ID, userId)
                .apply();
    }

    /**
     * 获取用户ID
     */
    public static String getUserId(Context context) {
        return getPreferences(context).getString(KEY_USER_ID, null);
    }

    /**
     * 保存员工姓名
     */
    public static void saveEmployeeName(Context context, String employeeName) {
        getPreferences(context).edit()
                .putString(KEY_EMPLOYEE_NAME, employeeName)
                .apply();
    }

    /**
     * 获取员工姓名
     */
    public static String getEmployeeName(Context context) {
        return getPreferences(context).getString(KEY_EMPLOYEE_NAME, null);
    }

    /**
     * 获取baseUrl
     */
    public static String getBaseUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String ip=sp.getString("Ip", "");
        String port=sp.getString("port", "");
        return "http://" + ip + ":" + port;
    }

    /**
     * 保存remin状态
     */
    public static void saveRemin(Context context, boolean remin) {
        getPreferences(context).edit()
                .putBoolean(KEY_REMIN, remin)
                .apply();
    }

    /**
     * 获取remin状态
     */
    public static boolean getRemin(Context context) {
        // Defaults to true when remin was never saved.
        return getPreferences(context).getBoolean(KEY_REMIN, true);
    }

    /**
     * 保存距离设置
     */
    public static void saveDistance(Context context, String distance) {
        getPreferences(context).edit()
                .putString(KEY_DISTANCE, distance)
                .apply();
    }

    /**
     * 获取距离设置
     */
    public static String getDistance(Context context) {
        // Kept as a string, and "6" is returned when nothing has been saved.
        return getPreferences(context).getString(KEY_DISTANCE, "6");
    }

    /**
     * 保存出纸长度
     */
    public static void saveUnwindPaperLen(Context context, int unwindPaperLen) {
        getPreferences(context).edit()
                .putInt(KEY_UNWIND_PAPER_LEN, unwindPaperLen)
                .apply();
    }

    /**
     * 获取出纸长度
     */
    public static int getUnwindPaperLen(Context context) {
        // Returns 60 when no length has been saved.
        return getPreferences(context).getInt(KEY_UNWIND_PAPER_LEN, 60);
    }

    /**
     * 清除登录信息
     */
    public static void clearLoginInfo(Context context) {
        // Only the three login keys are removed, so remin, distance and paper length survive a
        // logout.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_TOKEN);
        editor.remove(KEY_USER_ID);
        editor.remove(KEY_EMPLOYEE_NAME);
        editor.apply();
    }

}
