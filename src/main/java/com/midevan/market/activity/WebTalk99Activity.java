/*
 * Shows a web chat page. It loads the URL passed under the talk URL key, or a fixed fallback page
 * when none is given. Script, script-opened windows and wide viewport are enabled. Its client
 * keeps links inside this WebView and swaps in a bundled asset error page when loading fails.
 */
package com.midevan.market.activity;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.config.AppConfig;

import org.xutils.view.annotation.ViewInject;

public class WebTalk99Activity extends BaseActivity {

    @ViewInject(R.id.detail_web)
    private WebView webView;
    private String url;

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detailpic_activity;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra(AppConfig.talkUrlKey);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(url)) url = "http://www.shop.example/talk.html";
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cached resources are used whenever present, even if expired, and the network is used
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.getUserAgentString();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error page replaces the failed page in the same WebView.
                webView.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation in this WebView
                // instead of passing it to another app.
                webView.loadUrl(url);
                return true;
            }

        });
    }

}
