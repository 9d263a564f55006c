/*
 * Turns a page URL into a CSV download URL. CasacadoComLinkFetcher finds the relative export path,
 * and the path is then prefixed with the page's host.
 */
package com.galnotra.module_server_excel_parse.parser;

import android.content.Context;
import android.net.Uri;

import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.callback.DataFetchCallback;
import com.galnotra.module_server_excel_parse.fetcher.CasacadoComLinkFetcher;

public class CasacadoComDataSourceParser implements DataSourceParser {
    private final Context context;
    private final CasacadoComLinkFetcher linkFetcher;
    
    public CasacadoComDataSourceParser(Context context) {
        this.context = context.getApplicationContext();
        this.linkFetcher = new CasacadoComLinkFetcher(this.context);
    }
    
    @Override
    public void parse(final String url, final DataParseCallback callback) {
        // 首先获取链接
        linkFetcher.fetchLink(url, new DataFetchCallback() {
            @Override
            public void onSuccess(String path) {
                // 提取域名
                String host = Uri.parse(url).getHost();
                
                // 构建完整URL
                String fullUrl = "http://" + (host != null && host.startsWith("www.") ? host.substring(4) : host) 
                        + "/" + path;
                
                callback.onSuccess(fullUrl);
            }
            
            @Override
            public void onError(String errorMsg) {
                // The fetcher's own message is dropped, and a fixed string resource is reported
                // instead.
                callback.onFailure(context.getString(R.string.densen_parse_failed));
            }
        });
    }
}
