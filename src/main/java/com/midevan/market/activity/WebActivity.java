/*
 * Shows a general web page. It reads the URL passed under the activities URL key, hides the
 * progress bar, alters the user agent and loads the page. It then attaches a page-finished hook
 * and a WebJsBridge.
 */
package com.midevan.market.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.config.AppConfig;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class WebActivity extends BaseActivity {

    @ViewInject(R.id.pb_progressbar)
    private ProgressBar progressBar;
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
        url = getIntent().getStringExtra(AppConfig.activitiesUrlKey);
        progressBar.setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();
        // Every "Android" in the default user agent becomes "android_app", so pages see a
        // different agent string from this WebView.
        settings.setUserAgentString(settings.getUserAgentString().replace("Android", "android_app"));
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // For URLs containing app=1, the injected script hides the page's headNav element
                // and the element with id code. This only happens when the page is not scrolled to
                // the top.
                if (url.contains("app=1")) {
                    webView.loadUrl("javascript:" +
                            "if(window.pageYOffset != 0){" +
                            "headNav.setAttribute('style','display:none;');" +
                            "var codeNav=document.getElementById('code');" +
                            "codeNav.setAttribute('style','display:none;');" +
                            "}");
                }
            }
        });
        // The bridge is built with this activity and WebView and with no JS function object.
        new WebJsBridge(this, webView, null, this);
    }

    @Event(R.id.toolbar_iv_back)
    private void back(View view) {
        finish();
    }
}
