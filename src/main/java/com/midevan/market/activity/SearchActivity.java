/*
 * Searches products by keyword and keeps a history of past keywords. setupViews loads the stored
 * history into the list and attaches the listeners for history clicks, the search button, result
 * scrolling, input focus and result clicks. search then stores the keyword and starts a page-1
 * request through a lazily created SearchProductsCallback. showSearchResult fills or hides the
 * result grid with what comes back. The keyword field holds the last searched text between these
 * calls.
 */
package com.midevan.market.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.adapter.SearchHistoryAdapter;
import com.midevan.market.adapter.SearchListAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.search.SearchHistoryDao;
import com.midevan.market.protocal.product.ProductFactory;
import com.midevan.market.protocal.product.ProductProtocol;
import com.midevan.market.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索
 **/
public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleText;
    @ViewInject(R.id.search_et_input)
    EditText searchInput;
    @ViewInject(R.id.history_listview)
    ListView historyList;
    @ViewInject(R.id.search_search)
    private ImageView searchButton;
    @ViewInject(R.id.search_pb)
    ProgressBar progressBar;
    @ViewInject(R.id.search_tv_focus)
    TextView focusHint;
    @ViewInject(R.id.search_result)
    private GridView resultGrid;
    @ViewInject(R.id.tv_search_empty)
    private TextView emptyText;

    /**
     * Last keyword sent; empty until the first search.
     */
    private String keyword = "";
    private ProductProtocol searchRequest;
    ProductsListBean productsBean;
    SearchHistoryDao historyStore;
    ArrayList<String> historyKeywords;
    SearchHistoryAdapter historyAdapter;
    private SearchListAdapter resultAdapter;
    String pendingKeyword = null;

    @Override
    protected void initData() {
        setupViews();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Event(R.id.toolbar_back_layout)
    private void back(View v) {
        finish();
    }

    /**
     * 设置视图
     */
    private void setupViews() {
        titleText.setText(R.string.search);
        historyStore = new SearchHistoryDao(this);
        resultAdapter = new SearchListAdapter(this);
        resultGrid.setAdapter(resultAdapter);
        // History is read once here, when the screen is set up, and handed to the adapter as
        // loaded.
        historyKeywords = historyStore.getAll();
        historyList.setVisibility(View.VISIBLE);
        historyAdapter = new SearchHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
        historyAdapter.setHistory(historyKeywords);
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        resultGrid.setOnScrollListener(new SearchScrollListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        setupResultClick();
    }

    /**
     * 搜索
     *
     * @param keywordClicked 点击history
     */
    protected void search(String keywordClicked) {
        // null means the call came from the search button, so the text field is read; a history
        // click passes its own keyword instead.
        if (keywordClicked == null) {
            keyword = searchInput.getText().toString().trim();
        } else {
            keyword = keywordClicked;
        }
        // Blank keywords are not written to history, though the request below still goes out with
        // the empty keyword.
        if (keyword != null && !"".equals(keyword)) {
            // Removing before adding lets a repeated keyword be stored anew rather than next to
            // its earlier entry.
            historyStore.remove(keyword);
            historyStore.add(keyword);
        }
        if (searchRequest == null) {
            searchRequest = new SearchProductsCallback(SearchActivity.this);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(ProductFactory.KEYWORDS_KEY, keyword);
        params.put(ProductFactory.STATION_ID_KEY, BaseApplication.siteId + "");
        // Each new search asks for the first page.
        params.put(ProductFactory.PAGE_KEY, "1");
        if (BaseApplication.userData != null) {
            params.put(ProductFactory.UID_KEY, BaseApplication.userData.uid);
        } else {
            // Logged-out users send the literal text "(null)" as the uid.
            params.put(ProductFactory.UID_KEY, "(null)");
        }
        searchRequest.setParams(ProductFactory.TYPE_PRODUCT_SEARCH, params);
        searchRequest.getData();
        progressBar.setVisibility(View.VISIBLE);
        super.onStart();
    }

    /**
     * 展示搜索结果
     *
     * @param result 搜索结果
     */
    protected void showSearchResult(ProductsListBean result) {
        this.productsBean = result;
        // A null bean, a null list and an empty list all take the else branch: the grid is hidden
        // and a no-result toast is shown, while the adapter keeps its previous data.
        if (productsBean != null && productsBean.data != null && productsBean.data.size() > 0) {
            resultGrid.setVisibility(View.VISIBLE);
            resultAdapter.setData(productsBean.data);
        } else {
            resultGrid.setVisibility(View.GONE);
            ToastUtils.showToast(this, R.string.search_null);
        }
        // Runs in both branches, so the grid redraws from whatever data the adapter holds.
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * 设置result列表条目点击事件
     */
    private void setupResultClick() {
        // The null check means no click listener is attached if the grid was not bound from the
        // layout.
        if (resultGrid != null) {
            resultGrid.setOnItemClickListener(new SearchResultItemClickListener(SearchActivity.this));
        }
    }
}
