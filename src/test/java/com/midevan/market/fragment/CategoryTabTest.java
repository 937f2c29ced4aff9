/*
 * Drives the fruit tab of the home screen under Robolectric against the test shop server.
 * openFruit selects the tab and returns its fragment once the first page is in, and titles reads
 * the listed products back for comparison. drag, pushUpAtTheEnd and sortBy feed the tab touches
 * and popup taps. Each test opens home afresh and reads the fragment's fields (items, page,
 * refreshing, loadingMore, loading) only after its work has settled, not at fixed times.
 */
package com.midevan.market.fragment;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.activity.IndexActivity;
import com.midevan.market.activity.ProductDetailActivity;
import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.utils.UIUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a category tab of the home screen, its sorts and its pages. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest extends ShopTestBase {

    /** Taps the fruit tab of home and waits for its first page. */
    private static CategoryFragment openFruit(IndexActivity index) throws Exception {
        ((SmartTabLayout) index.findViewById(R.id.home_smarttablayout)).getTabAt(1).performClick();
        // The tab at index 1 of the strip is page 1 of the home pager adapter, so the fragment is
        // fetched by the same index that was tapped.
        final CategoryFragment fruit = (CategoryFragment) HomeFeedTest.home(index).pagerAdapter.getPage(1);
        // Both the arrival of the category data and the end of the refresh are awaited; checking
        // only one could return while the list is still empty or mid-reload.
        waitUntil(() -> fruit.cateListBean != null && !fruit.refreshing);
        return fruit;
    }

    /** The product titles the tab lists, in order. */
    private static List<String> titles(CategoryFragment tab) {
        List<String> titles = new ArrayList<>();
        // The items mix product entries with other rows, so only ProductListBean entries count; a
        // tab with no products gives an empty list.
        for (Object item : tab.items) {
            if (item instanceof ProductsListBean.ProductListBean) {
                titles.add(((ProductsListBean.ProductListBean) item).short_title);
            }
        }
        return titles;
    }

    /** A finger moved from y by dy over the view. */
    private static void drag(View layout, float y, float dy) {
        // Every event shares one down time, and moves are stamped 16 ms apart, so the gesture
        // lasts 160 ms before the release at 200 ms.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // The finger moves a tenth of dy per step: for y = 100 and dy = -300 the moves run 70,
            // 40, and so on down to -200, where ACTION_UP lands.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * dy / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static void pushUpAtTheEnd(final CategoryFragment tab) throws Exception {
        RecyclerView list = tab.recyclerView;
        // The push counts as a load-more only when the list already sits at its last item, hence
        // the scroll first and a short idle for layout.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        // Starting 20 px above the bottom and moving 300 px up makes a push-up from the list's
        // end.
        drag(tab.refreshLayout, tab.refreshLayout.getHeight() - 20, -300);
        // Returns once the tab has flagged a load-more and its request has finished; the extra
        // idle lets the new rows bind.
        waitUntil(() -> tab.loadingMore && !tab.loading);
        idle(300);
    }

    private void sortBy(CategoryFragment tab, int choice, String label, String... order) throws Exception {
        final RecyclerView list = tab.recyclerView;
        // The sort bar is looked up inside the list, so the list is scrolled to the top, where
        // that view is bound.
        list.scrollToPosition(0);
        // The pull header has to be back from the last refresh (at least 500 ms) before a sort can refresh.
        idle(1000);
        list.findViewById(R.id.item_kind_ll_sort_container).performClick();
        // Robolectric keeps the latest popup shown for the application, which is the sort menu
        // opened by the tap above.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        assertTrue(!popup.isShowing());
        idle(100);
        waitUntil(() -> !tab.refreshing);
        // The label is checked after the refresh so that it reflects the option just applied.
        assertEquals(label, ((android.widget.TextView) list.findViewById(R.id.item_kind_sort_tv)).getText().toString());
        // The order is polled because the new page may arrive after the refresh flag clears.
        waitUntil(() -> Arrays.asList(order).equals(titles(tab)));
    }

    @Test
    public void aTabListsItsCategoryAndATileOpensTheProduct() throws Exception {
        IndexActivity index = HomeFeedTest.openHome();
        CategoryFragment fruit = openFruit(index);
        waitUntil(HomeFeedTest.feedShows(index, "智利车厘子 JJ级 1斤装"));
        View tab = fruit.getView();
        assertTrue(shows(tab, "时令水果") && shows(tab, "默认排序") && shows(tab, "赣南脐橙 5斤装 果径75-80mm")
                && shows(tab, "四川丑橘 不知火 3斤装"));
        tab.findViewById(R.id.item_home_category_double_ll_left).performClick();
        // The left half of the first double tile starts the detail screen with product id 1.
        assertEquals("1", next(index, ProductDetailActivity.class).getIntent().getStringExtra("productid"));
    }

    @Test
    public void theFiveSortsReloadTheFirstPageInTheirOrder() throws Exception {
        CategoryFragment fruit = openFruit(HomeFeedTest.openHome());
        assertEquals(Arrays.asList("赣南脐橙", "四川丑橘", "智利车厘子"), titles(fruit));
        sortBy(fruit, R.id.pop_sort_list_tv_price_desc, "价格从高到低", "智利车厘子", "赣南脐橙", "海南贵妃芒");
        // Tapping the price option a second time flips it to ascending, so the same id yields the
        // reverse label and a different first page.
        sortBy(fruit, R.id.pop_sort_list_tv_price_desc, "价格从低到高", "四川丑橘", "海南贵妃芒", "赣南脐橙");
        sortBy(fruit, R.id.pop_sort_list_tv_sales, "销量从低到高", "智利车厘子", "海南贵妃芒", "四川丑橘");
        // The sales option toggles the same way, ascending first and then descending.
        sortBy(fruit, R.id.pop_sort_list_tv_sales, "销量从高到低", "赣南脐橙", "四川丑橘", "海南贵妃芒");
        // The default order restores exactly the list from the first load.
        sortBy(fruit, R.id.pop_sort_list_tv_default, "默认排序", "赣南脐橙", "四川丑橘", "智利车厘子");
    }

    @Test
    public void pushingUpAddsTheNextPageUntilNoMoreAndPullingDownStartsAgain() throws Exception {
        IndexActivity index = HomeFeedTest.openHome();
        final CategoryFragment fruit = openFruit(index);
        pushUpAtTheEnd(fruit);
        // Page 2 adds one product, so the list grows from three to four and page becomes 2.
        assertEquals(Arrays.asList("赣南脐橙", "四川丑橘", "智利车厘子", "海南贵妃芒"), titles(fruit));
        assertEquals(2, fruit.page);
        pushUpAtTheEnd(fruit);
        // A push with no further page leaves both the count and the page unchanged and only shows
        // a toast.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(4, titles(fruit).size());
        assertEquals(2, fruit.page);
        server.stop(); // a next page that fails to load gives its page back and leaves the tab idle
        pushUpAtTheEnd(fruit);
        waitUntil(() -> index.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, fruit.page);
        assertTrue(!fruit.refreshing);
        // A fresh server is started and set as proxy again, since the stopped one can't serve.
        server = ShopServer.start();
        server.useAsProxy();
        fruit.recyclerView.scrollToPosition(0);
        // a device lays the window out below its status bar, which the pull's check counts in
        index.findViewById(android.R.id.content).setPadding(0, UIUtils.getStatusHeight(index), 0, 0);
        idle(1500);
        // Starting 5 px below the top and moving 400 px down makes a pull-to-refresh; the idle
        // before it lets the header settle after the earlier loads.
        drag(fruit.refreshLayout, 5, 400);
        waitUntil(() -> fruit.refreshing);
        waitUntil(() -> !fruit.refreshing);
        // The refresh drops the appended page and shows only the first page's three products.
        assertEquals(Arrays.asList("赣南脐橙", "四川丑橘", "智利车厘子"), titles(fruit));
    }
}
