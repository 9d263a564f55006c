/*
 * Builds the order photo export URL for the S7STAR_ONLINE domain. S7StarOnlineTokenFetcher first
 * loads the page to get its CSRF token. The success path then combines that token with the order
 * values from the original URL's query.
 */
package com.galnotra.module_server_excel_parse.parser;

import android.content.Context;
import android.net.Uri;

import com.galnotra.common.utils.UrlUtils;
import com.galnotra.module_server_excel_parse.CompanyDomain;
import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.callback.DataFetchCallback;
import com.galnotra.module_server_excel_parse.fetcher.S7StarOnlineTokenFetcher;

public class S7StarOnlineDataSourceParser implements DataSourceParser {
    private final Context context;
    private final S7StarOnlineTokenFetcher tokenFetcher;
    
    public S7StarOnlineDataSourceParser(Context context) {
        this.context = context.getApplicationContext();
        this.tokenFetcher = new S7StarOnlineTokenFetcher(this.context);
    }
    
    @Override
    public void parse(final String url, final DataParseCallback callback) {
        // 首先获取CSRF令牌
        tokenFetcher.fetchToken(url, new DataFetchCallback() {
            @Override
            public void onSuccess(String token) {
                // 从URL中提取参数
                Uri uri = Uri.parse(url);
                // The input's _id becomes _order_id and its _token becomes _order_token, separate
                // from the page's CSRF token sent as _token; getQueryParameter gives null for a
                // missing key.
                String orderId = uri.getQueryParameter("_id");
                String orderToken = uri.getQueryParameter("_token");
                
                // 构建完整URL
                String fullUrl = CompanyDomain.S7STAR_ONLINE.getDomain() + "/customers/order/export/photo" +
                        "?_token=" + UrlUtils.encode(token) +
                        "&_order_token=" + UrlUtils.encode(orderToken) +
                        "&_order_id=" + UrlUtils.encode(orderId);
                
                callback.onSuccess(fullUrl);
            }
            
            @Override
            public void onError(String errorMsg) {
                // Any fetch error, whatever its message, is reported as the same fixed string
                // resource.
                callback.onFailure(context.getString(R.string.densen_parse_failed));
            }
        });
    }
}
