/*
 * Shows a product's picture-and-text detail page in a WebView. After xUtils injects the views in
 * onCreateView, initWebView configures the WebView and attaches PicWebChromeClient to drive the
 * progress bar. It then loads the page for ProductDetailActivity.sLastProductId. The back icon
 * returns the host ProductDetailActivity's pager to its first page.
 */
package com.midevan.market.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.midevan.market.R;
import com.midevan.market.activity.ProductDetailActivity;
import com.midevan.market.config.AppConfig;
import com.midevan.market.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.detailpic_activity)
public class PicDetailFragment extends Fragment {

    @ViewInject(R.id.detail_web)
    private WebView webView;
    @ViewInject(R.id.pb_progressbar)
    ProgressBar progressBar;

    private ProgressDialog progressDialog;
    private boolean injected;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;

        View view = x.view().inject(this, inflater, container);

        initWebView();

        return view;
    }

    /**
     * 初始化webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Starts the page at 50 percent scale.
        webView.setInitialScale(50);
        progressDialog = new ProgressDialog(getActivity());
        WebSettings webSettings;
        // 初始化WebView
        webSettings = webView.getSettings();
        // 让JavaScript可用
        webSettings.setJavaScriptEnabled(true);
        // 设置是否允许在JS中打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 使用宽视口
        webSettings.setUseWideViewPort(true);
        // 设置使用自定义的WebChromeClient --- 提供网页进度显示
        webView.setWebChromeClient(new PicWebChromeClient(this));

        loadDetailUrl();
    }

    /**
     * 加载商品图文详情
     */
    public void loadDetailUrl() {
        // Without a product id nothing loads and a toast says there is no data. Example: with id
        // 42 the URL is activeDetailPicUrl followed directly by pid=42, so the base URL must end
        // where a query parameter can follow.
        if (ProductDetailActivity.sLastProductId == null) {
            ToastUtils.showToast(getActivity(), "暂无该商品数据");
            return;
        }


        // 拼接详情页地址
        String detailUrl = AppConfig.activeDetailPicUrl + "pid=" + ProductDetailActivity.sLastProductId;
        // 载入页面
        if (!TextUtils.isEmpty(detailUrl)) {
            // 加载需要显示的网页
            webView.loadUrl(detailUrl);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }

    @Event(R.id.detail_back_iv)
    private void finish(View v) {
        // The instanceof check means the back icon does nothing when the fragment sits in another
        // activity.
        if (getActivity() instanceof ProductDetailActivity) {
            ((ProductDetailActivity) getActivity()).getViewPager().setCurrentItem(0);
        }
    }

}
