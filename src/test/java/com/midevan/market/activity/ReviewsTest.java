/*
 * Tests the full review list of a product, reached through ProductDetailTest.openProduct and the
 * check-all link, which opens EvaluateListActivity. Further pages load when the list is scrolled
 * to its end and a finger is dragged up through synthetic touch events. The first test checks that
 * pages are added, that only the first review shows a shop reply, and that there is an end-of-list
 * toast. After the server stops, a pull must give the network toast and stop refreshing. The
 * second test checks that a review photo opens the viewer with that photo's URL.
 */
package com.midevan.market.activity;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: all reviews of a product, paged, and their photos. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest extends ShopTestBase {

    private static EvaluateListActivity openReviews(String productId) throws Exception {
        ProductDetailActivity detail = ProductDetailTest.openProduct(productId);
        tap(detail.findViewById(R.id.newproduct_detail_checkall));
        return next(detail, EvaluateListActivity.class);
    }

    /** Scrolls the list to its end, where the last row shows, and draws a finger up from its bottom. */
    private static void pullFromTheEnd(PullToRefreshListView list) throws Exception {
        // A pull is taken only when the last row is on screen, so the list is scrolled first.
        toTheEnd(list);
        // Every event shares the down time t. Each move is 16 ms after the one before it, and the
        // up comes at t + 200.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The finger starts 10 px above the bottom and rises 40 px per move, so after 10 moves and
        // the up it has travelled 400 px.
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /**
     * Scrolls five times by half the list height, idling 50 ms after each. It always returns true
     * so that it can be chained with && in a wait condition, which scrolls again on each check
     * while rows keep loading.
     */
    private static boolean toTheEnd(PullToRefreshListView list) throws Exception {
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < 5; i++) {
            rows.scrollListBy(rows.getHeight() / 2);
            idle(50);
        }
        return true;
    }

    @Test
    public void checkAllListsTheReviewsAndPullingFromTheEndAddsPages() throws Exception {
        final EvaluateListActivity reviews = openReviews("1");
        final View screen = reviews.getWindow().getDecorView();
        final PullToRefreshListView list = (PullToRefreshListView) reviews.findViewById(R.id.comments_listView);
        waitUntil(() -> shows(screen, "橙子很甜，水分足，个头均匀。"));
        assertTrue(shows(screen, "评价") && shows(screen, "王先生") && shows(screen, "第二次回购了，家里老人小孩都爱吃。"));
        // The last review of the first page shows once the end is reached; the next line confirms
        // that a second-page review has not loaded yet.
        waitUntil(() -> toTheEnd(list) && shows(screen, "包装结实，没有坏果。"));
        assertTrue(!shows(screen, "比超市的好吃，物流也快。"));
        pullFromTheEnd(list);
        waitUntil(() -> toTheEnd(list) && shows(screen, "比超市的好吃，物流也快。"));
        ListView rows = list.getRefreshableView();
        // Only rows laid out at the moment are checked.
        for (int i = 0; i < rows.getChildCount(); i++) { // only the first review has the shop's reply
            View reply = rows.getChildAt(i).findViewById(R.id.evaluate_ll_solder);
            assertTrue(reply == null || !reply.isShown() || shows(rows.getChildAt(i), "橙子很甜，水分足，个头均匀。"));
        }
        pullFromTheEnd(list);
        waitUntil(() -> "没有更多评价了".equals(ShadowToast.getTextOfLatestToast()));
        server.stop(); // a pull that fails ends too
        idle(500);
        pullFromTheEnd(list);
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // A failed pull must still end the refresh, or the list would stay in its loading state.
        assertFalse(list.isRefreshing());
    }

    @Test
    public void aReviewPhotoOpensTheViewer() throws Exception {
        final EvaluateListActivity reviews = openReviews("3");
        waitUntil(() -> shows(reviews.getWindow().getDecorView(), "车厘子很新鲜，个别有点软。"));
        GridView photos = (GridView) reviews.findViewById(R.id.evaluate_gd_gridview);
        // A null view is enough here; the grid's item listener runs for photo 0.
        photos.performItemClick(null, 0, 0);
        EvaluateViewPageActivity viewer = next(reviews, EvaluateViewPageActivity.class);
        // The viewer gets the photo URLs in the "mList" extra; this review has one photo, so the
        // pager holds one page.
        assertEquals(Collections.singletonList("http://www.shop.example/static/images/review/3-1.jpg"),
                viewer.getIntent().getStringArrayListExtra("mList"));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.evaluate_gv_gridview)).getAdapter().getCount());
    }
}
