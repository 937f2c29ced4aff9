/*
 * Robolectric tests open ProductDetailActivity for a product id and check what the test server's
 * data turns into on screen. This covers the texts, the limit box, the image pager and its dots,
 * the rating, and whether add-to-cart or the off-shelf bar shows. openProduct clears the user
 * first and returns once the title is filled or the activity is finishing, so it serves both the
 * loaded and the failed path. One test moves the outer pager to the picture page and switches to
 * reviews. The last test covers an empty id, an unknown id and a stopped server.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the product detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends ShopTestBase {

    /** Opens the detail of a product as a tile does, and waits until it is shown or closed. */
    static ProductDetailActivity openProduct(String productId) throws Exception {
        // Every open starts logged out.
        BaseApplication.userData = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("productid", productId);
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Either outcome ends the wait. A failed load finishes the activity with a toast, which
        // the last test checks.
        waitUntil(() -> detail.isFinishing()
                || ((TextView) detail.findViewById(R.id.new_product_detail_title)).length() > 0);
        return detail;
    }

    @Test
    public void detailShowsTheProductAndSwipingUpItsPicturesAndReviews() throws Exception {
        ProductDetailActivity detail = openProduct("1");
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "赣南脐橙 5斤装 果径75-80mm") && shows(screen, "39.90") && shows(screen, "49.90")
                && shows(screen, "已售356件") && shows(screen, "120") && shows(screen, "杭州市区地区包邮")
                && shows(screen, "王先生") && shows(screen, "橙子很甜，水分足，个头均匀。"));
        // With no limit the box is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.product_detail_ll_limit_container).getVisibility());
        // Two images give two pages and one indicator dot per page.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.newvp_productdetail_imgcontainer)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.newll_productdetail_pointcontainer)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.newproduct_detail_addcar).getVisibility());

        // Page 1 of the outer pager is the picture-and-review page.
        detail.getViewPager().setCurrentItem(1);
        settle(detail.getViewPager()); // the page scroll runs on the screen's redraws
        idle(1000);
        WebView page = (WebView) detail.findViewById(R.id.detail_web);
        // The picture web page is loaded for product 1.
        assertEquals("http://www.shop.example/api-active-detailPic.php?pid=1", shadowOf(page).getLastLoadedUrl());
        // The right switch replaces the pictures with the review list.
        tap(detail.findViewById(R.id.pic_detail_container_switch_right));
        waitUntil(() -> shows(detail.getWindow().getDecorView(), "第二次回购了，家里老人小孩都爱吃。"));
    }

    @Test
    public void aLimitIsShownAndOutOfStockOrOffShelfCannotBeAdded() throws Exception {
        ProductDetailActivity limited = openProduct("3");
        // Product 3 has a limit of 2 and a rating of 4.
        assertEquals(View.VISIBLE, limited.findViewById(R.id.product_detail_ll_limit_container).getVisibility());
        assertTrue(shows(limited.findViewById(R.id.product_detail_ll_limit_container), "2"));
        assertEquals(4.0f, ((RatingBar) limited.findViewById(R.id.newproduct_detail_commentstarcontainer)).getRating(), 0.01f);
        // Products 6 and 11 hide add-to-cart and show the unavailable bar.
        for (String unavailable : new String[]{"6", "11"}) {
            ProductDetailActivity detail = openProduct(unavailable);
            assertEquals(View.GONE, detail.findViewById(R.id.newproduct_detail_addcar).getVisibility());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.newproduct_detail_undercart).getVisibility());
        }
    }

    @Test
    public void aFailedLoadClosesTheScreenWithAToast() throws Exception {
        // An empty id and an unknown id give different toasts.
        assertTrue(openProduct("").isFinishing());
        assertEquals("暂无此商品数据", ShadowToast.getTextOfLatestToast());
        assertTrue(openProduct("999").isFinishing());
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        // The server is stopped last, because no later open could load. The network-error string
        // is then expected.
        server.stop();
        assertTrue(openProduct("1").isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }
}
