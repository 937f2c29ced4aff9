/*
 * Shows the red packet promotion page. A fixed URL loads in a WebView with an altered user agent,
 * and a loading dialog shows until a page finishes. Share and uid functions are exposed to the
 * page's script through RedPacketJsBridge. Script calls share to open the share panel and getUid
 * to read the logged-in user's id; getUid starts login when no user is set.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.config.AppConfig;
import com.midevan.market.utils.BaseJSUtils;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.LoginUtils;
import com.midevan.market.utils.ShareUtils;
import com.midevan.market.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 红包活动页面;
 */
public class WebRedPacketActivity extends BaseActivity {

    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleText;
    @ViewInject(R.id.red_packet_wb)
    private WebView webView;
    /**
     * Created on the first share call and reused by later ones.
     */
    private ShareUtils shareUtils;
    /**
     * Shown before the page loads and dismissed on each page finish. Calling dismiss on a dialog
     * that is already closed has no effect.
     */
    Dialog loadingDialog;

    @Override
    protected void initData() {
        titleText.setText(R.string.red_packet);
        WebSettings settings = webView.getSettings();
        // Same user-agent change as in WebActivity: each "Android" becomes "android_app".
        settings.setUserAgentString(settings.getUserAgentString().replace("Android", "android_app"));
        webView.loadUrl(AppConfig.redPacketUrl);
        loadingDialog = DialogUtils.loadDialog(WebRedPacketActivity.this, true, false);
        loadingDialog.show();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
                // On app=1 pages, the page's header and code elements are hidden only when the
                // page is not at the top.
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
        // The JS function object is built around this activity, so its methods can reach mActivity
        // and the activity's fields.
        new RedPacketJsBridge(this, webView, new RedPacketJsFunction(this), this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.red_packet_activity;
    }

    @Event(R.id.toolbar_iv_back)
    private void back(View view) {
        finish();
    }

    class RedPacketJsFunction extends BaseJSUtils.JSFunction {
        private LoginUtils loginUtils;

        public RedPacketJsFunction(Activity activity) {
            super(activity);
        }

        /**
         * 弹出分享面板;
         */
        @JavascriptInterface
        public void share() {
            // shareUtils belongs to the outer activity, so every share call from the page uses one
            // instance.
            if (shareUtils == null)
                shareUtils = new ShareUtils();
            // The shared title, link, image and site name are fixed strings and are not taken from
            // the page.
            shareUtils.setContent("示例商店", "", "www.shop.example", "http://www.shop.example/images/logo.png", "示例站点");
            shareUtils.showShare(mActivity, null, null);
        }


        /**
         * 返回已登录用户的uid;未登录时提示并跳转登录,返回null;
         */
        @JavascriptInterface
        public String getUid() {
            String uid = null;
            // A user object whose uid is null counts as logged out too.
            if (BaseApplication.userData != null && BaseApplication.userData.uid != null) {
                uid = BaseApplication.userData.uid;
            } else {
                ToastUtils.showNeedLogin(WebRedPacketActivity.this);
                // A new LoginUtils is created on each call that finds no user.
                loginUtils = new LoginUtils(WebRedPacketActivity.this);
                loginUtils.Login();
            }
            return uid;
        }
    }

}
