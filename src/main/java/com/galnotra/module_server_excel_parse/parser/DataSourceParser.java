package com.galnotra.module_server_excel_parse.parser;

public interface DataSourceParser {
    /**
     * 解析数据源并获取完整的下载URL
     * @param url 原始URL
     * @param callback 回调接口
     */
    void parse(String url, DataParseCallback callback);
    
    /**
     * 数据解析回调接口
     */
    interface DataParseCallback {
        /**
         * 解析成功
         * @param fullUrl 完整的下载URL
         */
        void onSuccess(String fullUrl);
        
        /**
         * 解析失败
         * @param errorMsg 错误信息
         */
        void onFailure(String errorMsg);
    }
}
