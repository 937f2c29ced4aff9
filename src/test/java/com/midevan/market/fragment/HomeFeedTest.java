/*
 * Exercises the home feed of site 1 under Robolectric against the shop server. openHome primes the
 * site both in the static field and in the preferences, builds IndexActivity and waits for the
 * site's notice; the category tab test also reuses openHome, feedShows and home. The tests drive
 * the feed's banner, news ticker, topic and category rows by taps and synthetic touches, then
 * check which activity or pager page follows. One test stops and restarts the server to check a
 * failed pull and a recovered one.
 */
package com.midevan.market.fragment;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.activity.IndexActivity;
import com.midevan.market.activity.ProductDetailActivity;
import com.midevan.market.activity.WebActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the home feed of the chosen site. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends ShopTestBase {

    /** Opens home for the site Hangzhou (1) and waits until its feed is shown. */
    static IndexActivity openHome() throws Exception {
        // Both the static site id and the stored preference are set, so the screen finds site 1
        // whichever one it reads.
        BaseApplication.siteId = 1;
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "site_id", 1);
        PreferenceUtils.setString(RuntimeEnvironment.getApplication(), "site_name", "杭州站");
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The notice text appears only once the feed has loaded, so it serves as the ready signal.
        waitUntil(feedShows(index, "杭州站五一假期照常配送，下午4点前下单当日送达"));
        return index;
    }

    static Callable<Boolean> feedShows(final IndexActivity index, final String text) {
        // Returned as a Callable so that waitUntil can poll it; it searches the whole window, so a
        // text on any visible page counts.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(index.getWindow().getDecorView(), text);
            }
        };
    }

    static HomeFragment home(IndexActivity index) {
        // Fragment 0 of IndexActivity is cast to the home fragment; callers rely on that index.
        return (HomeFragment) index.getFragment(0);
    }

    /** The feed row at that position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        // The holder exists only once its row is laid out, so the list scrolls and idles first; a
        // position that never binds gives a null holder.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drawn down the list from its top. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The pull starts 5 px below the top and moves 40 px a step to 405 px, a 400 px pull in
        // 200 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 5 + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 405, 0));
    }

    /** A finger drawn leftwards across the middle of a pager, and let go. */
    private static void drag(View pager) {
        long t = SystemClock.uptimeMillis();
        // The drag starts three quarters across and moves left 20 px a step, 200 px in all, a
        // leftward swipe towards the next page.
        float x = pager.getWidth() * 3 / 4f;
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 20, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 200, y, 0));
    }

    @Test
    public void feedShowsTheSiteAndItsTilesBannersAndMoreLeadOn() throws Exception {
        IndexActivity index = openHome();
        View screen = index.getWindow().getDecorView();
        assertEquals(true, shows(screen, "米德商城·杭州站") && shows(screen, "首页") && shows(screen, "时令水果")
                && shows(screen, "新鲜蔬菜") && shows(screen, "肉禽蛋品"));
        final HomeFragment home = home(index);
        ProductListFragment feed = (ProductListFragment) home.pagerAdapter.getPage(0);
        RecyclerView list = feed.recyclerView;
        // rows: pull placeholder, banner, news, one topic, three category blocks
        assertEquals(7, list.getAdapter().getItemCount());

        View banner = row(list, 1).findViewById(R.id.home_viewPager);
        banner.performClick();
        // The first banner page opens product 3.
        assertEquals("3", shadowOf(index).getNextStartedActivity().getStringExtra("productid"));
        ((ViewPager) banner).setCurrentItem(((ViewPager) banner).getCurrentItem() + 1, false);
        banner.performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        drag(banner); // a drag holds the banner's auto scroll, letting go starts it again
        settle(banner);
        idle(100);
        int shown = ((ViewPager) banner).getCurrentItem();
        // With the hold released, the auto scroll moves the banner on within 5.5 s.
        idle(5500);
        assertTrue(((ViewPager) banner).getCurrentItem() > shown);

        ViewPager news = (ViewPager) row(list, 2).findViewById(R.id.home_news_viewpager);
        int page = news.getCurrentItem();
        news.getChildAt(0).findViewById(R.id.item_home_news_tv).performClick();
        // A tap on the news text advances the ticker by one page.
        assertEquals(page + 1, news.getCurrentItem());
        idle(12000); // three ticks of the ticker: the pages it leaves go
        assertTrue(news.getChildCount() <= 3);

        View topic = row(list, 3);
        assertEquals(true, shows(topic, "智利车厘子 JJ级 1斤装"));
        // The middle tile of the topic row opens product 12.
        topic.findViewById(R.id.item_home_submit_single_ll_mid).performClick();
        ProductDetailActivity product = next(index, ProductDetailActivity.class);
        assertEquals("12", product.getIntent().getStringExtra("productid"));

        // Given the row order above, row 5 is the second category block.
        View vegetables = row(list, 5);
        assertEquals(true, shows(vegetables, "有机小青菜 500g"));
        vegetables.findViewById(R.id.item_home_category_rl_more).performClick();
        idle(500);
        // The "more" link switches the home pager to page 2, whose own feed then shows.
        assertEquals(2, ((ViewPager) index.findViewById(R.id.home_viewpager_container)).getCurrentItem());
        waitUntil(feedShows(index, "山东铁棍山药 2斤装"));
    }

    @Test
    public void pullingDownReloadsTheFeedAndAFailedLoadEmptiesIt() throws Exception {
        IndexActivity index = openHome();
        final ProductListFragment feed = (ProductListFragment) home(index).pagerAdapter.getPage(0);
        server.stop();
        // The pull header has to be back from the first load's refresh (at least 500 ms) before a pull takes.
        idle(1000);
        pull(feed.refreshLayout);
        // A failed reload leaves only the pull placeholder row, so the count falls from 7 to 1 and
        // an error toast shows.
        waitUntil(() -> feed.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // Each pull is spaced by an idle so that the header finishes returning before the next
        // gesture.
        idle(1500);
        server = ShopServer.start();
        server.useAsProxy();
        pull(feed.refreshLayout);
        waitUntil(feedShows(index, "杭州站五一假期照常配送，下午4点前下单当日送达"));
        // The recovered reload restores all seven rows.
        assertEquals(7, feed.recyclerView.getAdapter().getItemCount());
        idle(1500);
        pull(feed.refreshLayout); // a reload binds the shown rows again
        idle(1500);
        ViewPager news = (ViewPager) row(feed.recyclerView, 2).findViewById(R.id.home_news_viewpager);
        int page = news.getCurrentItem();
        idle(4600);
        // After the rebinding reload, the ticker still advances within 4.6 s.
        assertTrue(news.getCurrentItem() > page);
    }
}
