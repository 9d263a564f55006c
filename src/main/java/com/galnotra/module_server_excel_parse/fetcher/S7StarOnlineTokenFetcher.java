/*
 * Loads a page in a WebView and, once it finishes, reads the content of its csrf-token meta tag
 * and hands it to a DataFetchCallback. fetchToken builds the WebView, and onPageFinished calls
 * extractCsrfToken. The result callback of extractCsrfToken delivers success or error and then
 * calls cleanup. A main-frame load error also ends the request through cleanup.
 */
package com.galnotra.module_server_excel_parse.fetcher;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.callback.DataFetchCallback;

public class S7StarOnlineTokenFetcher {
    private final Context context;
    private WebView webView;
    private DataFetchCallback callback;
    
    public S7StarOnlineTokenFetcher(Context context) {
        this.context = context.getApplicationContext();
    }
    
    public void fetchToken(String url, DataFetchCallback callback) {
        this.callback = callback;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                extractCsrfToken();
            }
            
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, 
                    WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                cleanup();
                callback.onError(context.getString(R.string.s7star_page_load_failed));
            }
        });
        
        webView.loadUrl(url);
    }
    
    private void extractCsrfToken() {
        String js = "(function() {" +
                "   var meta = document.querySelector('meta[name=\"csrf-token\"]');" +
                "   return meta ? meta.content : null;" +
                "})();";
        
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(js, value -> {
            // webView is null once cleanup has run, so a later onPageFinished result, or one
            // arriving after a load error, delivers nothing.
            if (webView == null) {
                return;
            }
            // evaluateJavascript returns JSON text: a missing meta tag gives the string "null",
            // and a found token comes quoted. For example, "abc" in quotes becomes abc after the
            // regex strips one leading and one trailing quote.
            if (value != null && !value.equals("null")) {
                // 去除引号
                String token = value.replaceAll("^\"|\"$", "");
                callback.onSuccess(token);
            } else {
                callback.onError(context.getString(R.string.s7star_csrf_token_not_found));
            }
            cleanup();
        });
    }
    
    private void cleanup() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
