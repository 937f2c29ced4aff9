/*
 * Shows paged product comments in a pull-to-refresh list. The product id comes from the host
 * activity's intent, and each pull from the end requests the next page. CommentsRequest receives
 * the result and writes back into this fragment's package-visible fields. pageIndex starts at 1
 * and only CommentsRequest advances it, after a successful page, so a failed pull asks for the
 * same page again. firstPageData holds the list that later pages are appended to.
 */
package com.midevan.market.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midevan.market.R;
import com.midevan.market.adapter.EvaluateListAdapter;
import com.midevan.market.bean.EvaluateBean;
import com.midevan.market.protocal.comments.EvaluateFactory;
import com.midevan.market.protocal.comments.EvaluateProtocol;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_show_comments)
public class CommentsFragment extends Fragment
implements PullToRefreshBase.OnRefreshListener<ListView> {
    @ViewInject(R.id.comments_listView) PullToRefreshListView commentsList;
    @ViewInject(R.id.comments_tv_des) TextView emptyText;
    
    private boolean loaded;

    private String productId; // 商品唯一ID

    private EvaluateProtocol commentsRequest;
    EvaluateListAdapter commentsAdapter;
    Dialog loadingDialog;
    int pageIndex = 1;
    EvaluateBean pageData;
    EvaluateBean firstPageData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before injection, so onViewCreated does not inject the same views a second time.
        loaded = true;
        View rootView = x.view().inject(this, inflater, container);
        // The product id must be read before setupList, because setupList sends the first request
        // with it right away.
        readProductId();
        setupList();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!loaded) {
            x.view().inject(this, getView());
        }
    }

    protected void setupList() {
        commentsAdapter = new EvaluateListAdapter(getContext());
        commentsList.setOnRefreshListener(this);
        // Only a pull from the end triggers onRefresh, which loads the next page; there is no
        // reload from the top.
        commentsList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadComments();
    }

    protected void readProductId() {
        Intent i = getActivity().getIntent();
        productId = i.getStringExtra("productid");
    }

    /**
     * 商品ID的回调
     * @param productId 商品ID
     */
    public void onProductIdSet(String productId) {

    }

    @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadComments();
    }

    /**
     * 加载评论数据
     */
    private void loadComments() {
        // Created on the first load and reused for every later page.
        if (commentsRequest == null) {
            commentsRequest = new CommentsRequest(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put(EvaluateFactory.goodsIdKey, productId);
        // The page number is sent as a decimal string, for example "1" for the first request.
        params.put(EvaluateFactory.pageKey, pageIndex + "");
        commentsRequest.setParams(EvaluateFactory.EVALUATE_TYPE, params);
        commentsRequest.getData();
    }
}
