/*
 * Ties the JavaScript helper base to WebActivity, passing the web view, function and context up to
 * it and keeping the activity.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.midevan.market.utils.BaseJSUtils;

class WebJsBridge extends BaseJSUtils {
    final WebActivity activity;

    WebJsBridge(WebActivity activity, WebView webView, JSFunction jsFunction, Activity context) {
        super(webView, jsFunction, context);
        this.activity = activity;
    }
}
