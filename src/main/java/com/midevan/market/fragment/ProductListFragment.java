/*
 * Home screen fragment showing a pull-to-refresh list built from a home data response. Creating
 * the view injects the layout, registers for events, sets up the list and refresh header, and
 * posts an automatic refresh. The refresh handler then requests data, the callback stores the
 * response, and refreshItems rebuilds four parallel lists that the inner adapter reads by
 * position. Package helper classes share the fragment's package-private fields: the visible range,
 * the refreshing flag, the touch Y and the holder positions. The banner and news holders
 * auto-scroll only while visible, and pause or resume with the fragment.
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
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.base.BaseViewHolder;
import com.midevan.market.bean.HomeBean;
import com.midevan.market.bean.SubmitBean;
import com.midevan.market.event.NamedValue;
import com.midevan.market.protocal.request2.HomeFactory;
import com.midevan.market.protocal.request2.HomeProtocol;
import com.midevan.market.utils.UIUtils;
import com.midevan.market.view.PtrHTFrameLayout;
import com.midevan.market.viewholder.EmptyHolder;
import com.midevan.market.viewholder.AutoScrollBannerHolder;
import com.midevan.market.viewholder.HomeCategoryHolder;
import com.midevan.market.viewholder.HomeNewsHolder;
import com.midevan.market.viewholder.HomeSubmitHolder;
import com.midevan.market.viewholder.KindNameHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.home_content_fragment)
public class ProductListFragment extends Fragment {

    @ViewInject(R.id.home_content_recylerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.rotate_header_list_view_frame)
    public PtrHTFrameLayout refreshLayout;
    @ViewInject(R.id.home_iv_totop)
    ImageView toTopButton;



    private View rootView;
    private StickyRecyclerHeadersDecoration itemDecoration;
    private HomeAdapter adapter;

    private ArrayList<String> titles;

    /**
     * Index i of items, viewTypes, itemIds and titles all describe list row i, so the four lists
     * must grow and shrink together.
     */
    private ArrayList<Object> items;
    private ArrayList<Integer> viewTypes;

    private HomeProtocol dataRequest;

    HomeBean homeBean;

    /**
     * The leading empty row that the refresh handler measures. Its value 100 keeps it apart from
     * the 0 to 3 content types.
     */
    public static final int TYPE_EMPTY = 100;
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_CATEGORY = 3;

    /**
     * Sticky header id for each row. Rows with the same id share a header, and the empty, banner
     * and news rows use -1.
     */
    private ArrayList<Integer> itemIds;
    /**
     * Static, so it is shared by every instance. The scroll listener and onResume set it.
     */
    public static boolean loadImages = true;

   /**
    * Visible range written by the scroll listener. Both stay 0 until the first scroll callback.
    */
   int lastVisibleItem = 0;
   int firstVisibleItem = 0;
    /**
     * Adapter positions of the banner and news rows. They stay -1 until such a row is bound.
     */
    int bannerPosition = -1;
    int newsPosition = -1;

    AutoScrollBannerHolder bannerAndTabHolder;
    HomeNewsHolder newsHolder;

    View emptyView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are injected here only if onCreateView has not already injected them.
        if (!injected) {
            x.view().inject(this, getView());
        }
    }

    private boolean injected = false;
    boolean refreshing = false;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root view is returned unchanged, so a recreated view keeps its adapter and
        // rows. It also skips registration and the automatic refresh.
        if (rootView != null) {
            return rootView;
        }
        injected = true;
        // EventBus throws on a second register of the same subscriber, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = x.view().inject(this, inflater, container);
        initViews();
        // Posting defers autoRefresh until the refresh layout's message is handled on the UI
        // thread.
        refreshLayout.post(new HomeRefreshTask(this));
        return rootView;
    }




    /**
     * Runs from onCreateView and again on the site change event. Each call builds a new adapter,
     * observer, scroll listener and refresh header.
     */
    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new HomeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        itemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter itself is the sticky header source, so header ids and titles come from the
        // same parallel lists.
        adapter.registerAdapterDataObserver(new HomeAdapterObserver(this));
        initScrollListener();



        final MaterialHeader header = new MaterialHeader(getContext());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, UIUtils.dp2px(15), 0, UIUtils.dp2px(10));
        header.setPtrFrameLayout(refreshLayout);
        // A refresh shows for at least 500 ms, and the header takes 1000 ms to close.
        refreshLayout.setLoadingMinTime(500);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPinContent(true);
        refreshLayout.setPtrHandler(new HomeRefreshHandler(this));
    }

    public int scrollOffset = 0;
    float touchY;

    private void initScrollListener() {
        recyclerView.setOnScrollListener(new HomeScrollListener(this));
    }

    @Event(R.id.home_iv_totop)
    private void toTop(View view) {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Each request gets a new callback object. The current site id is sent as a string under the
     * factory's key.
     */
    public void loadHomeData(boolean clear) {
        dataRequest = new HomeDataCallback(this);
        HashMap<String, String> params = new HashMap<>();
        params.put(HomeFactory.siteIdKey, BaseApplication.siteId + "");
        dataRequest.setParams(HomeFactory.HOME_TYPE, params);
        dataRequest.getData();
    }


    /**
     * Never reset by refreshItems, so header ids keep rising across refreshes. A first response
     * with two topics and one category gives ids 0, 1 and 2, and the next response starts at 3.
     * Each topic or category row therefore gets its own header.
     */
    private int topicCounter = -1;

    final void refreshItems() {

        if (viewTypes == null)
            viewTypes = new ArrayList<>();
        if (items == null)
            items = new ArrayList<>();
        if (itemIds == null)
            itemIds = new ArrayList<>();
        if (titles == null)
            titles = new ArrayList<>();



        viewTypes.clear();
        titles.clear();
        itemIds.clear();
        items.clear();

        // Row 0 is always the empty row, even with no data, so the refresh handler always has a
        // row to measure.
        viewTypes.add(TYPE_EMPTY);
        items.add(null);
        itemIds.add(-1);
        titles.add(null);

        // With no bean or no data the list holds just the empty row.
        if (homeBean == null || homeBean.data == null) {
            adapter.notifyDataSetChanged();
            return;
        }

        // The whole banner list becomes one row, and the whole news list does too.
        if (homeBean.data.banner != null && homeBean.data.banner.size() > 0) {
            viewTypes.add(TYPE_BANNER);
            items.add(homeBean.data.banner);
            itemIds.add(-1);
            titles.add(null);
        }

        if (homeBean.data.news != null && homeBean.data.news.size() > 0) {
            viewTypes.add(TYPE_NEWS);
            items.add(homeBean.data.news);
            itemIds.add(-1);
            titles.add(null);
        }

        // Each topic becomes its own row, titled by its topic_name for the sticky header.
        if (homeBean.data.local_season_topic != null && homeBean.data.local_season_topic.size() > 0)
            for (SubmitBean submitBean : homeBean.data.local_season_topic) {
                viewTypes.add(TYPE_TOPIC);
                items.add(submitBean);
                titles.add(submitBean.topic_name);
                itemIds.add(++topicCounter);
            }

        if (homeBean.data.category != null && homeBean.data.category.size() > 0)
            for (SubmitBean submitBean : homeBean.data.category) {
                viewTypes.add(TYPE_CATEGORY);
                items.add(submitBean);
                titles.add(submitBean.topic_name);
                itemIds.add(++topicCounter);
            }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadImages = true;
        // Holders resume only if their row was bound and is inside the recorded visible range.
        if (bannerAndTabHolder != null && bannerPosition != -1 && isVisible(bannerPosition))
            bannerAndTabHolder.resumeAutoScroll();
        if (newsHolder != null && newsPosition != -1 && isVisible(newsPosition))
            newsHolder.resumeAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerAndTabHolder != null && bannerPosition != -1 && isVisible(bannerPosition))
            bannerAndTabHolder.stopAutoScroll();
        if (newsHolder != null && newsPosition != -1 && isVisible(newsPosition))
            newsHolder.stopAutoScroll();
    }

    @Subscribe
    public void onChangeSiteEvent(NamedValue event) {
        if (event == null)
            return;
        // Only the event carrying 20002 rebuilds the views and reloads the data. Null events and
        // other values are ignored.
        if (event.value == 20002) {
            initViews();
            loadHomeData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    public void autoRefresh() {
        refreshLayout.autoRefresh(true);
    }

    /**
     * Reads rows from the fragment's parallel lists by adapter position.
     */
    class HomeAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {
        final ProductListFragment fragment = ProductListFragment.this;

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Banner and news holders are also stored in fragment fields, so scrolling and lifecycle
      // callbacks can pause them. Those rows exist only when homeBean.data is non-null, and the
      // setData calls rely on that.
      BaseViewHolder viewHolder = null;
      switch (viewType) {
          case TYPE_BANNER:
              View imageLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
              bannerAndTabHolder = new AutoScrollBannerHolder(imageLayout, getContext(),refreshLayout);
              bannerAndTabHolder.setData(homeBean.data.banner);
              viewHolder = bannerAndTabHolder;
              break;
          case TYPE_NEWS:
              View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_layout, parent, false);
              newsHolder = new HomeNewsHolder(itemView, parent.getContext());
              newsHolder.setData(homeBean.data.news);
              viewHolder = newsHolder;
              break;
          case TYPE_TOPIC:
              View submitView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_submit, parent, false);
              HomeSubmitHolder submitHolder = new HomeSubmitHolder(submitView, parent.getContext());
              // Topic and category holders receive the whole items list and pick their entry by
              // the position passed to bind.
              submitHolder.setData(items);
              viewHolder = submitHolder;
              break;
          case TYPE_CATEGORY:
              View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false);
              HomeCategoryHolder categoryHolder = new HomeCategoryHolder(categoryView, parent.getContext());
              categoryHolder.setData(items);
              viewHolder = categoryHolder;
              break;
          case TYPE_EMPTY:
              // emptyView is kept so the refresh handler can locate it. A LocationUpdater for this
              // adapter is posted to run after the view's pending message.
              emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pull_empty_layout, parent, false);
              viewHolder = new EmptyHolder(emptyView, parent.getContext());
              emptyView.post(new LocationUpdater(this));
              break;
      }

      return viewHolder;
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
      BaseViewHolder baseHolder = (BaseViewHolder) holder;
      // Banner and news holders made for an earlier response are handed the current lists.
      if (this.getItemViewType(i) == TYPE_BANNER)
          ((AutoScrollBannerHolder) baseHolder).setData(homeBean.data.banner);
      else if (this.getItemViewType(i) == TYPE_NEWS)
          ((HomeNewsHolder) baseHolder).setData(homeBean.data.news);
      baseHolder.bind(i);

      // Records where the banner and news rows sit for the visibility checks in the scroll
      // listener, onResume and onPause.
      if( this.getItemViewType(i) == TYPE_BANNER)
           bannerPosition = i;
      else if(this.getItemViewType(i) == TYPE_NEWS)
          newsPosition = i;

  }

  @Override
  public long getHeaderId(int position) {
      // Returns 0 before any rows exist. Otherwise it returns the row's id, for example -1 for the
      // empty row.
      return (itemIds == null || itemIds.size() == 0) ? 0 : itemIds.get(position);
  }

  @Override
  public long getItemId(int position) {
      return position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_kind_name_layout, parent, false);
      KindNameHolder kindNameHolder = new KindNameHolder(view, parent.getContext());
      // The header holder gets the title list and binds the title of the row at the given
      // position.
      kindNameHolder.setData(titles);
      return kindNameHolder;
  }


  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((KindNameHolder) holder).bind(position);
  }

  @Override
  public int getItemCount() {
      return (items == null || items.size() == 0) ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
      // Returns -1 before refreshItems has filled viewTypes.
      return (viewTypes == null || viewTypes.size() == 0) ? -1 : viewTypes.get(position);
  }
}


    /**
     * A single visible row (first equals last) or a last index of 0 counts as not visible. For
     * example, first 0 and last 0 gives false even for position 0, while first 2, last 6 and
     * position 3 gives true.
     */
    private boolean isVisible(int position) {
        return firstVisibleItem != lastVisibleItem && lastVisibleItem != 0 && firstVisibleItem <= position && position <= lastVisibleItem;
    }
}
