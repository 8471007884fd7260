/*
 * Holds one shared WebView and reports a boolean result to its page by calling the page's
 * responseApp JavaScript function.
 */
package com.galnemex.shareCar.ui.commom.activitys.schema;

import android.webkit.WebView;

public class JsInterfaceHtml {
    public static WebView webView;

    public static void notifyResult(boolean result) {
        if (webView != null)
            webView.loadUrl("javascript:responseApp(" + result + ")");
    }
}
