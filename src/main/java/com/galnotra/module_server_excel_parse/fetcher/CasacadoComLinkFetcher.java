/*
 * Loads a page in a WebView, injects a script that looks for the export anchor whose text is '简单
 * CSV', and passes the path taken from its onclick handler to a DataFetchCallback. fetchLink sets
 * up the WebView, and onPageStarted calls injectDomObserver. The script reports through the
 * "Android" bridge to JsInterface, which moves to the main thread, delivers one result and calls
 * cleanup. The fields hold one request at a time, and each fetchLink call overwrites them.
 */
package com.galnotra.module_server_excel_parse.fetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.callback.DataFetchCallback;

public class CasacadoComLinkFetcher {
    private final Context context;
    private WebView webView;
    private DataFetchCallback callback;
    /**
     * Only the first report counts; reset by each fetchLink, and read and written on the main
     * thread.
     */
    private boolean isLinkFound = false;
    /**
     * Also passed to the static setWebContentsDebuggingEnabled, which affects every WebView in the
     * process.
     */
    public static boolean DEBUG_MODE = true; // 调试模式
    
    public CasacadoComLinkFetcher(Context context) {
        this.context = context.getApplicationContext();
    }
    
    public void fetchLink(String url, DataFetchCallback callback) {
        this.callback = callback;
        this.isLinkFound = false;
        
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        
        // 设置WebView调试
        WebView.setWebContentsDebuggingEnabled(DEBUG_MODE);
        
        // Must match the Android.onLinkExtracted name used by the injected script.
        webView.addJavascriptInterface(new JsInterface(), "Android");
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted may fire again on redirects, injecting another copy; isLinkFound
                // lets only the first report through.
                injectDomObserver();
            }
            
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, 
                    WebResourceError error) {
                // Failed sub-resources are ignored; only a failed main document ends the request.
                if (!request.isForMainFrame()) {
                    return;
                }
                cleanup();
                callback.onError(context.getString(R.string.network_request_failed));
            }
        });
        
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (DEBUG_MODE) {
                    Log.d("WebViewConsole", consoleMessage.sourceId() + ":" + 
                          consoleMessage.lineNumber() + " -> " + 
                          consoleMessage.message());
                }
                // Returning true marks the message as handled, so WebView does not log it itself.
                return true;
            }
        });
        
        webView.loadUrl(url);
    }
    
    private void injectDomObserver() {
        if (webView == null) {
            return;
        }
        Log.d("WebViewJS", "开始注入DOM监听脚本");
        
        // The regex takes the first quoted argument of openwindow(...), e.g.
        // openwindow('exp/a.csv') yields exp/a.csv. After one direct check the script watches DOM
        // changes and also polls every 500 ms. After 30000 ms it reports null, which becomes the
        // not-found error.
        String js = "(function() {    console.log('[WebViewJS] 开始执行DOM监听脚本');    function findCsvLink() {    const links = document.querySelectorAll('#document_export_div > div > a');        for (let i = 0; i < links.length; i++) {            const link = links[i];            if (link.textContent.trim() === '简单 CSV' && link.onclick) {                console.log('[WebViewJS] 找到目标链接，onclick:', link.onclick.toString());                const match = link.onclick.toString().match(/openwindow\\(['\"]([^'\"]+)['\"]/);                if (match) {                    console.log('[WebViewJS] 成功提取URL:', match[1]);                    return match[1];                }                console.warn('[WebViewJS] 无法从onclick提取URL');                return null;            }        }        return null;    }    const initialResult = findCsvLink();    if (initialResult) {        console.log('[WebViewJS] 初始检查已找到结果');        Android.onLinkExtracted(initialResult);        return;    }    const observer = new MutationObserver(function(mutations) {        const result = findCsvLink();        if (result) {            observer.disconnect();            Android.onLinkExtracted(result);        }    });    observer.observe(document, {        childList: true,        subtree: true,        attributes: true    });    const pollInterval = setInterval(function() {        const result = findCsvLink();        if (result) {            clearInterval(pollInterval);            observer.disconnect();            Android.onLinkExtracted(result);        }    }, 500);    setTimeout(function() {        clearInterval(pollInterval);        observer.disconnect();        Android.onLinkExtracted(null);    }, 30000);})();";
        
        // The script returns nothing, so this value is only logged.
        webView.evaluateJavascript(js, new ValueCallback<>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d("WebViewJS", "JavaScript执行结果: " + value);
            }
        });
    }
    
    class JsInterface {
        @JavascriptInterface
        public void onLinkExtracted(String link) {
            // Bridge methods run on a WebView background thread, so the work moves to the main
            // looper, where the WebView may be used.
            runOnUiThread(() -> {
                if (!isLinkFound) {
                    isLinkFound = true;
                    if (link != null) {
                        callback.onSuccess(link);
                    } else {
                      callback.onError(context.getString(R.string.simple_csv_download_link_not_found));
                    }
                    cleanup();
                }
            });
        }
    }
    
    private void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
    
    /**
     * A null webView marks the request finished, so a later injectDomObserver does nothing.
     */
    private void cleanup() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
