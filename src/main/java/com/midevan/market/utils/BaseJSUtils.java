package com.midevan.market.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;

/**
 * 网页与 App 的 JS 桥：开启 WebView 的 JavaScript，并把 JSFunction 以 "android" 的名字交给页面
 * （页面里调用 window.android.xxx()）。
 */
public class BaseJSUtils {

    /**
     * Name under which the page sees the JSFunction object.
     */
    private static final String JS_INTERFACE_NAME = "android";

    /**
     * A null jsFunction only turns JavaScript on. The activity is the one the JSFunction acts on.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public BaseJSUtils(WebView webView, JSFunction jsFunction, Activity activity) {
        // The activity parameter is not used here. JSFunction keeps its own reference.
        webView.getSettings().setJavaScriptEnabled(true);
        if (jsFunction != null) {
            // The page sees an added object only after it next loads, so this must run before
            // loadUrl.
            webView.addJavascriptInterface(jsFunction, JS_INTERFACE_NAME);
        }
    }

    /**
     * Base of the objects a page may call; subclasses add @JavascriptInterface methods.
     */
    public static class JSFunction {
        protected Activity mActivity;

        public JSFunction(Activity activity) {
            this.mActivity = activity;
        }
    }
}
