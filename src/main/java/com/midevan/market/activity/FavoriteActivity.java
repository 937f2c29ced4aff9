/*
 * Shows the user's favourite products in a two-column grid, requested page by page from the
 * collect service. initData sets up the grid, a push-to-load-more footer with pull-down refresh
 * turned off, and the adapter, whose setup sends the first list request. Row clicks lead to
 * openProduct, and the delete confirm dialog leads to deleteFavorite, which uses its own request.
 * products is the shared data that every row holder and the item count read.
 */
package com.midevan.market.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.adapter.recycler.BaseCardRecyclerAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.base.ClickLongClickViewHolder;
import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.protocal.collect.CollectFactory;
import com.midevan.market.protocal.collect.CollectProtocol;
import com.midevan.market.view.FooterView;
import com.midevan.market.view.SuperSwipeRefreshLayout;
import com.midevan.market.viewholder.ProductSearchHolder;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class FavoriteActivity extends BaseActivity {

    @ViewInject(R.id.favorite_recycleview)
    private RecyclerView recyclerView;
    @ViewInject(R.id.favorite_iv_empty)
    ImageView emptyImage;
    @ViewInject(R.id.favorite_rf)
    SuperSwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.toolbar_title_tv_title)
    private TextView titleText;

    private CollectProtocol favoriteRequest;
    /**
     * Whole list response; while it is null the grid shows no rows.
     */
    ProductsListBean products;

    FooterView footerView;
    FavoriteAdapter adapter;
    private AlertDialog.Builder deleteDialogBuilder;
    Dialog loadingDialog;

    /**
     * Records whether the last list request was a load-more.
     */
    boolean refreshing = false;

    /**
     * The row the delete dialog acts on, set by showDeleteConfirm and FavoriteItemListener.
     */
    int selectedPosition = 0;
    @Override
    protected void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        titleText.setText(R.string.favorite);
        refreshLayout.setOnPushLoadMoreListener(new FavoriteRefreshListener(this));
        View footerLayout = LayoutInflater.from(this).inflate(R.layout.layout_dot_footerview, null);
        footerView = (FooterView) footerLayout.findViewById(R.id.dot_footerview);
        refreshLayout.setFooterView(footerLayout);
        refreshLayout.setRefreshing(false);
        // Pull-down refresh is off, so more pages come only through the push-load-more listener.
        refreshLayout.setCanPull(false);
        initAdapter();

    }

    private void initAdapter() {
        adapter = new FavoriteAdapter();
        adapter.setListener(new FavoriteItemListener(this));
        recyclerView.setAdapter(adapter);
        // Sends the favourites list request; false means the first page, not a load-more.
        requestFavorites(false);
    }

    @Override
    protected void initView() {


    }

    /**
     * The builder is built only once; the row its confirm button deletes is the selectedPosition
     * set here.
     */
    void showDeleteConfirm(int position) {
        selectedPosition = position;
        if (deleteDialogBuilder == null) {
            deleteDialogBuilder = new AlertDialog.Builder(this);
            deleteDialogBuilder.setTitle(R.string.favorite_delete);
            deleteDialogBuilder.setPositiveButton(R.string.positive, new FavoriteDeleteConfirmListener(this, position));
            deleteDialogBuilder.setNegativeButton(R.string.negative, new FavoriteCancelListener(this));

        }
        deleteDialogBuilder.show();
    }


    /**
     * Page sent with each list request; requestFavorites does not change it.
     */
    int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
    }

    /**
     * 请求收藏列表
     */
    public void requestFavorites(boolean loadMore) {
        refreshing = loadMore;

        // The list request is made once and reused, so later pages go through the same instance
        // with fresh params.
        if (favoriteRequest == null) {
            favoriteRequest = new FavoriteListCallback(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put(CollectFactory.uidKey, BaseApplication.userData.uid);
        params.put(CollectFactory.pageKey, "" + pageNo);
        favoriteRequest.setParams(CollectFactory.PRODUCTS_LIST_TYPE, params);
        favoriteRequest.getData();
    }

    /**
     * 打开商品详情
     */
    static void openProduct(FavoriteActivity activity, int pid) {
        // The detail screen gets the product id as a string extra named productid.
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("productid", "" + pid);
        activity.startActivity(intent);
    }

    /**
     * 清除收藏
     */
    final void deleteFavorite(int pid) {
        // A new request object for each delete, so it leaves the params of the reused list request
        // untouched.
        CollectProtocol deleteRequest = new FavoriteDeleteCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(CollectFactory.uidKey, BaseApplication.userData.uid);
        params.put(CollectFactory.pidKey, "" + pid);
        deleteRequest.setParams(CollectFactory.DEL_COLLECT_TYPE, params);
        deleteRequest.getData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class FavoriteAdapter extends BaseCardRecyclerAdapter {

        @Override
        public ClickLongClickViewHolder createCardHolder(ViewGroup parent, int viewType) {
            // Each holder gets the whole products bean rather than a single row's item.
            ProductSearchHolder holder = new ProductSearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list, null), parent.getContext());
            holder.setData(products);
            return holder;
        }

        @Override
        public int getItemCount() {
            // Zero until both the response and its data list exist.
            return products == null || products.data == null ? 0 : products.data.size();
        }
    }
}
