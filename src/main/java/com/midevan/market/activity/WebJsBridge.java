package com.midevan.market.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.midevan.market.utils.BaseJSUtils;

/**
 * Connects the web page's JS calls to the given JSFunction for WebActivity.
 */
class WebJsBridge extends BaseJSUtils {
    final WebActivity activity;

    WebJsBridge(WebActivity activity, WebView mWebView, JSFunction shop, Activity context) {
        super(mWebView, shop, context);
        this.activity = activity;
    }
}
