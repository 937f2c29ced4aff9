/*
 * Shows one category's products in a RecyclerView as a banner row, a sort bar row, then product
 * rows of two. loadData sends the request, and CategoryDataCallback fills cateListBean and calls
 * buildItems, which turns it into the itemTypes and items lists that CategoryAdapter reads.
 * Pulling down (CategoryRefreshHandler) reloads page 1, pushing up (CategoryLoadMoreListener)
 * fetches the next page, and choosing a sort re-runs the pull refresh. These helpers share state
 * through package-private fields such as page, loading, refreshing, loadingMore and the visible
 * positions.
 */
package com.midevan.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.base.BaseViewHolder;
import com.midevan.market.bean.HomeCateListBean;
import com.midevan.market.event.ToggleText;
import com.midevan.market.protocal.request2.HomeFactory;
import com.midevan.market.protocal.request2.HomeProtocol;
import com.midevan.market.utils.SortPopwindowUtil;
import com.midevan.market.utils.UIUtils;
import com.midevan.market.view.FooterView;
import com.midevan.market.view.SuperSwipeRefreshLayout;
import com.midevan.market.viewholder.BannerHolder;
import com.midevan.market.viewholder.HomeProductDoubleHolder;
import com.midevan.market.viewholder.SortKindHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页 - 分类fragment
 */
@ContentView(R.layout.home_content_category_fragment)
public class CategoryFragment extends Fragment implements View.OnClickListener, SortPopwindowUtil.ISortPopListener {
    /**
     * View types stored in itemTypes and returned by getItemViewType; createItemHolder switches on
     * them.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_SORT = 1;
    private static final int TYPE_PRODUCT = 2;
    public static final String CATE_ID = "cate_id";
    public static final String CATE_NAME = "cate_name";
    /**
     * Static, so every CategoryFragment shares one flag; CategoryScrollListener turns it off
     * during fast scrolls and back on when idle or near the list end.
     */
    public static boolean imageLoadEnabled = true;

    @ViewInject(R.id.home_iv_totop)
    ImageView toTopButton;
    @ViewInject(R.id.home_content_recylerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.home_sort_location)
    private View sortLocation;
    @ViewInject(R.id.home_still_item_container)
    FrameLayout floatingContainer;
    @ViewInject(R.id.rotate_header_list_view_frame) // 下拉刷新view
    PtrFrameLayout refreshLayout;
    @ViewInject(R.id.home_category_content_rf)
    SuperSwipeRefreshLayout loadMoreLayout; //上拉加载

    /**
     * Last visible adapter position, written by CategoryScrollListener on each scroll and compared
     * there with the item count.
     */
    int lastVisibleItem;
    private CategoryAdapter adapter;
    /**
     * Created once in loadData as a CategoryDataCallback and reused, so each call overwrites its
     * parameters; onStop cancels it while a load is running.
     */
    private HomeProtocol request;
    private SortPopwindowUtil sortPopup;

    /**
     * 列表项类型
     */
    private ArrayList<Integer> itemTypes;
    /**
     * items holds the banner data, the category name and then every product one by one, while
     * itemTypes holds one entry per row, so the two lists differ in length once there are
     * products; see buildItems.
     */
    ArrayList<Object> items;
    /**
     * Last stored page data: replaced on reload, appended to on load more by CategoryDataCallback,
     * and null until the first non-empty reply.
     */
    HomeCateListBean cateListBean;
    /**
     * 分类id
     */
    private String cateId;
    private String cateName;
    /**
     * Set in onCreateView, so onViewCreated skips a second injection of views already injected
     * there.
     */
    private boolean viewInjected = false;
    /**
     * refreshing is true from request start until the reply or failure, and while it is true
     * CategoryRefreshHandler always allows a pull; loading marks a request in flight.
     */
    boolean refreshing = false;
    public boolean loading = false;
    /**
     * Page number sent to the server, starting at 1; raised before a load more and set back by
     * CategoryDataCallback when that page is empty or fails.
     */
    int page = 1;
    private TextView listSortText, floatingSortText;
    private ImageView floatingSortArrow, listSortArrow;
    private View listSortBar, floatingSortBar;
    int firstVisibleItem = 0;
    FooterView footerView;
    private MaterialHeader materialHeader;
    private float scrollOffset;
    private RotateAnimation rotateUpAnimation, rotateDownAnimation;
    private View rootView;
    /**
     * sortIndex is the popup choice last applied and sortOrder is the value sent as the sort
     * parameter; both start at the default sort.
     */
    private int sortIndex = 0;
    private int sortOrder = 0;
    /**
     * Becomes true when CategoryStartRefresh runs; after that, setCategory acts on the refresh
     * layout directly instead of posting.
     */
    boolean refreshReady = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {// 当View创建完成后，将会执行此方法。此方法接收的参数即为onCreateView方法创建的View。
        super.onViewCreated(view, savedInstanceState);
        if (!viewInjected) {
            x.view().inject(this, getView());
        }
    }

    @Nullable
    @Override // 创建fragment的视图
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached root keeps the same views, adapter and data when the view is
        // created again, and skips registration and initialization a second time.
        if (rootView != null) return rootView;
        viewInjected = true;
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = x.view().inject(this, inflater, container);
        page = 1;
        initViews();
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {// Fragment的视图被重新创建后被调用
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 功能描述：初始化 View
     *
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new CategoryAdapter();
        //持有一个适配器的引用
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        //设置上啦加载更多
        loadMoreLayout.setCanPull(false);
        loadMoreLayout.setLoadMore(true);
        View footerLayout = View.inflate(getContext(), R.layout.layout_dot_footerview, null);
        /**
         * 功能描述：上拉加载的滚轮等待动画
         *
         */
        this.footerView = (FooterView) footerLayout.findViewById(R.id.dot_footerview);
        loadMoreLayout.setFooterView(footerLayout);
        //初始化刷新的事件
        loadMoreLayout.setOnPushLoadMoreListener(new CategoryLoadMoreListener(this));
        setupScrollListener();
        materialHeader = new MaterialHeader(getContext());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        materialHeader.setColorSchemeColors(colors);
        materialHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        materialHeader.setPadding(0, UIUtils.dp2px(15), 0, UIUtils.dp2px(10));
        materialHeader.setPtrFrameLayout(refreshLayout);
        //设置下拉刷新的View
        refreshLayout.setHeaderView(materialHeader);
        refreshLayout.addPtrUIHandler(materialHeader);
        //刷新头的view，头部刷新动画的最小时间
        refreshLayout.setLoadingMinTime(500);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.disableWhenHorizontalMove(true);
        // 滑动刷新的时候，要不要滚动
        refreshLayout.setPinContent(true);
        //设置下拉刷新的处理
        refreshLayout.setPtrHandler(new CategoryRefreshHandler(this));
    }

    /**
     * 功能描述：设置页面滑动监听
     *
     */
    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new CategoryScrollListener(this));
    }

    private RotateAnimation createRotateUpAnimation() {
        // Turns the sort arrow from 0 to 180 degrees about its center over 500 ms; fillAfter keeps
        // it flipped until the 180 to 360 down animation brings it back.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

    private RotateAnimation createRotateDownAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

    @Override
    public void onDismiss() {
        // The down animation is built on first use and reused for both arrows.
        if (rotateDownAnimation == null)
            rotateDownAnimation = createRotateDownAnimation();

        // When the floating bar is hidden the popup was opened from the list bar, so this turns
        // back the arrow that onClick rotated up.
        if (floatingContainer.getVisibility() == View.GONE) {
            listSortArrow.startAnimation(rotateDownAnimation);
        } else {
            floatingSortArrow.startAnimation(rotateDownAnimation);
        }
    }

    /**
     * 主要处理：当用点击了排序条件后，启动刷新头，重新加载
     *
     */
    @Override
    public void onSort(int index) {
        // Example: index 3 shows the ascending price label and sends sortOrder 1; an unknown index
        // changes no label or sort value but still reloads.
        switch (index) {
            case 0: //综合
                listSortText.setText(R.string.sort_default);
                floatingSortText.setText(R.string.sort_default);

                sortIndex = 0;
                sortOrder = 0;
                break;
            case 1: //销量升序
                listSortText.setText(R.string.sort_sales_asc);
                floatingSortText.setText(R.string.sort_sales_asc);

                sortIndex = 1;
                sortOrder = 3;
                break;
            case 2: //价格降序
                listSortText.setText(R.string.sort_price_desc);
                floatingSortText.setText(R.string.sort_price_desc);

                sortIndex = 2;
                sortOrder = 2;
                break;
            case 3: //价格升序
                listSortText.setText(R.string.sort_price_asc);
                floatingSortText.setText(R.string.sort_price_asc);

                sortIndex = 3;
                sortOrder = 1;
                break;
            case 11: //销量降序
                listSortText.setText(R.string.sort_sales_desc);
                floatingSortText.setText(R.string.sort_sales_desc);

                sortIndex = 11;
                sortOrder = 4;
                break;
            default:
                break;
        }
        // Resetting page and starting autoRefresh makes CategoryRefreshHandler reload page 1 with
        // the new sortOrder; this also happens when createItemHolder calls onSort to set the first
        // labels.
        page = 1;
        refreshLayout.autoRefresh(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_kind_ll_sort_container:
                if (rotateUpAnimation == null) {
                    rotateUpAnimation = createRotateUpAnimation();
                }
                // The popup is built on first use and reports back through onSort and onDismiss.
                if (sortPopup == null) {
                    sortPopup = new SortPopwindowUtil(getContext());
                    sortPopup.setListener(this);
                }

                // floatingContainer is GONE while the top row is in view (see
                // CategoryScrollListener), so the popup opens from whichever sort bar is on
                // screen, shifted up by that bar's height.
                if (floatingContainer.getVisibility() == View.GONE) {
                    sortPopup.showPopwindow(listSortBar, 0, -listSortBar.getHeight());
                    listSortArrow.startAnimation(rotateUpAnimation);
                } else {
                    sortPopup.showPopwindow(floatingSortBar, 0, -floatingSortBar.getHeight());
                    floatingSortArrow.startAnimation(rotateUpAnimation);
                }
                break;
        }
    }

    /**
     * 功能描述：设置分类目录，ID和名字
     *
     */
    public void setCategory(String cateId, String cateName) {
        this.cateId = cateId;
        this.cateName = cateName;
        // Before the first refresh has run, the start is posted through CategoryStartRefresh to
        // run later on the UI thread; after that, the running refresh is ended and a new one
        // starts only if nothing has loaded yet.
        if (refreshReady) {
            refreshLayout.refreshComplete();
            if (cateListBean == null)
                refreshLayout.autoRefresh(true);
            refreshLayout.refreshDrawableState();
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.post(new CategoryStartRefresh(this));
        }
    }

    /**
     * 功能描述：调用网络请求刷新数据
     *
     */
    public void loadData(boolean loadMore) {
        // loadingMore tells CategoryDataCallback whether to append or replace the data, and which
        // indicator to stop.
        this.loadingMore = loadMore;
        if (request == null) {
            request = new CategoryDataCallback(this);
        }
        Map<String, String> param = new HashMap<>();
        // All values are sent as strings; page and sortOrder are read at call time, so callers set
        // them before calling.
        param.put(HomeFactory.siteIdKey, "" + BaseApplication.siteId);
        param.put(HomeFactory.categoryIdKey, cateId);
        param.put(HomeFactory.pageKey, "" + page);
        param.put(HomeFactory.sortKey, "" + sortOrder);

        request.setParams(HomeFactory.HOME_CATE_LIST_TYPE, param);
        request.getData();
    }

    public boolean loadingMore = false;

    /**
     * Rebuilds itemTypes and items from cateListBean and redraws the list; with no data both lists
     * stay empty and the adapter reports zero rows.
     */
    final void buildItems() {
        if (itemTypes == null) {
            itemTypes = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        itemTypes.clear();
        items.clear();

        int count = 0;
        if (cateListBean != null && cateListBean.data != null) {
            itemTypes.add(TYPE_BANNER);
            items.add(cateListBean.data.banner);
            itemTypes.add(TYPE_SORT);
            items.add(cateName);

            // A TYPE_PRODUCT row is added for the first product and then for every second one
            // after it, so each row pairs two products. Example with 5 products: rows are added at
            // i = 0, 2 and 4, giving 5 itemTypes entries (banner, sort, 3 product rows) and 7
            // items.
            for (int i = 0; i < cateListBean.data.products.size(); i++) {
                if (count == 2 || i == 0) {
                    itemTypes.add(TYPE_PRODUCT);
                    if (count == 2)
                        count = 0;
                }
                count++;
                items.add(cateListBean.data.products.get(i));
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        // Only a request still in flight is cancelled when the fragment stops.
        if (request != null && loading) {
            request.cancel();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 主要处理：判断重复网络请求
     *
     */
    @Subscribe
    public void onPageChange(ToggleText event) {
        // An unselected ToggleText whose text differs from this cateId, arriving while a load is
        // pending, stops this fragment's pull header and footer spinner and clears refreshing; the
        // request itself keeps running and loading stays set.
        if (event.selected == false && !event.text.equals(cateId) && loading) {
            refreshing = false;
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
            if (loadMoreLayout != null) {
                loadMoreLayout.setLoadMore(false);
                if (footerView != null) {
                    footerView.stopAnimation();
                }
            }
        }
    }

    @Event(R.id.category_to_top)
    private void toTop(View view) {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Reads itemTypes for the row count and view types; every holder is a BaseViewHolder that
     * binds itself by position.
     */
    class CategoryAdapter extends RecyclerView.Adapter {
        //创建holder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            switch (viewType) {
                case TYPE_BANNER://轮播图
                    View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product_list_typeone, parent, false);
                    // Banner data is handed over when the holder is created, so it is read from
                    // cateListBean at that moment.
                    holder = new BannerHolder(bannerView, parent.getContext());
                    ((BannerHolder) holder).setData(cateListBean.data.banner);
                    break;
                case TYPE_SORT:
                    // Both sort bars are inflated from the same layout only once: the list copy
                    // becomes this row's view and the floating copy goes into floatingContainer,
                    // which is shown when the row scrolls off. onSort and onClick update the
                    // labels, arrows and clicks of both bars.
                    if (listSortBar == null || floatingSortBar == null) {
                        listSortBar = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_kind_sort_layout, parent, false);
                        LinearLayout listSortLocation = (LinearLayout) listSortBar.findViewById(R.id.item_kind_ll_sort_container);
                        floatingSortBar = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_kind_sort_layout, parent, false);
                        LinearLayout floatingSortLocation = (LinearLayout) floatingSortBar.findViewById(R.id.item_kind_ll_sort_container);
                        listSortText = (TextView) listSortBar.findViewById(R.id.item_kind_sort_tv);
                        floatingSortText = (TextView) floatingSortBar.findViewById(R.id.item_kind_sort_tv);
                        listSortArrow = (ImageView) listSortBar.findViewById(R.id.item_kind_sort_iv);
                        floatingSortArrow = (ImageView) floatingSortBar.findViewById(R.id.item_kind_sort_iv);
                        TextView listSortCategory = (TextView) listSortBar.findViewById(R.id.item_kind_sort_category_tv);
                        TextView floatingSortCategory = (TextView) floatingSortBar.findViewById(R.id.item_kind_sort_category_tv);
                        listSortCategory.setText(cateName);
                        floatingSortCategory.setText(cateName);
                        // Applies the current sortIndex to the new labels; because onSort also
                        // resets page and starts a refresh, building this row triggers a reload.
                        onSort(sortIndex);

                        listSortLocation.setOnClickListener(CategoryFragment.this);
                        floatingSortLocation.setOnClickListener(CategoryFragment.this);
                    }
                    floatingContainer.addView(floatingSortBar);

                    holder = new SortKindHolder(listSortBar, parent.getContext());
                    break;
                case TYPE_PRODUCT://商品列表
                    //加载列表项
                    View productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_double_img_layout, parent, false);
                    // Each product row holder receives the whole items list, not only its own
                    // pair.
                    HomeProductDoubleHolder doubleImgHolder = new HomeProductDoubleHolder(productView, parent.getContext());
                    holder = doubleImgHolder;
                    //动态遍历加入列表项
                    doubleImgHolder.setData(items);
                    break;
            }
            return holder;
        }

        //显示数据
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BaseViewHolder) holder, position);
        }

        public void bindItemHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            if (itemTypes == null || itemTypes.size() == 0)
                return 0;
            return itemTypes.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (itemTypes == null || itemTypes.size() == 0)
                return -1;
            return itemTypes.get(position);
        }
    }
}
