/*
 * Reports the given URL unchanged through onSuccess, synchronously, with no failure path.
 */
package com.galnotra.module_server_excel_parse.parser;

public class DensenEsDataSourceParser implements DataSourceParser {

    @Override
    public void parse(String url, DataParseCallback callback) {
        // Densen不需要特殊处理，直接返回原始URL
        callback.onSuccess(url);
    }
}
