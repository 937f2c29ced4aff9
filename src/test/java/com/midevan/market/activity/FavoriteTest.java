/*
 * Tests favourites against the test server, each test logged in by SMS for site 1. The product
 * page's heart toggles the favourite and its selected state, checked on a freshly opened
 * favourites screen. The favourites grid loads a first page and loads more until the server has no
 * more. It opens a product on tap and deletes one on long press after confirmation. openFavourites
 * waits for both the item count and the closed loading dialog, so counts are read after the load
 * settles.
 */
package com.midevan.market.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.UserCentreSupport;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.midevan.market.UserCentreSupport.click;
import static com.midevan.market.UserCentreSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: the product page's heart adds and removes a favourite; the favourites grid pages, opens and deletes. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest extends ShopTestBase {

    @Before
    public void logIn() throws Throwable {
        BaseApplication.siteId = 1;
        UserCentreSupport.loginBySms(server, "13800138000");
    }

    private static FavoriteActivity openFavourites(final int items) throws Exception {
        final FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // The count alone could match before loading ends; the closed dialog marks that the load
        // has finished.
        waitUntil(() -> favourites.adapter.getItemCount() == items && !favourites.loadingDialog.isShowing());
        return favourites;
    }

    private static int pidAt(FavoriteActivity favourites, int position) {
        // The tests show newest first, in the server's order.
        return favourites.products.data.get(position).pid;
    }

    private static void tapHeart(final ProductDetailActivity detail, String toast) throws Exception {
        // Reset first so the wait only matches a toast raised by this tap.
        ShadowToast.reset();
        click(detail.findViewById(R.id.product_detail_iv_fav));
        waitUntil(() -> toast.equals(toast()));
    }

    @Test
    public void heartAddsAndRemovesAFavourite() throws Exception {
        Intent intent = new Intent().putExtra(AppConfig.productId, "1");
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        idle(500);
        tapHeart(detail, "收藏成功");
        assertTrue(detail.findViewById(R.id.product_detail_iv_fav).isSelected());
        // The favourite the user already had plus the new one make two, with the new product 1
        // first.
        FavoriteActivity favourites = openFavourites(2);
        assertEquals(1, pidAt(favourites, 0));

        tapHeart(detail, "已取消收藏");
        assertFalse(detail.findViewById(R.id.product_detail_iv_fav).isSelected());
        // After removal only the earlier favourite, product 3, is left.
        assertEquals(3, pidAt(openFavourites(1), 0));
    }

    @Test
    public void favouritesPageOpenAndDelete() throws Throwable {
        // Three favourites are added directly on the server, making four with product 3.
        for (String pid : new String[]{"1", "2", "12"}) {
            UserCentreSupport.post(AppConfig.addCollectUrl, "uid", "1001", "pid", pid);
        }
        final FavoriteActivity favourites = openFavourites(3);
        // The first page holds three, newest first, so 12 leads; loading more appends the fourth,
        // product 3.
        assertEquals(12, pidAt(favourites, 0));
        new FavoriteRefreshListener(favourites).onLoadMore();
        waitUntil(() -> favourites.adapter.getItemCount() == 4);
        assertEquals(3, pidAt(favourites, 3));
        // A further load finds nothing, shows the no-more toast and leaves four items.
        new FavoriteRefreshListener(favourites).onLoadMore();
        waitUntil(() -> "没有更多了".equals(toast()));
        assertEquals(4, favourites.adapter.getItemCount());

        final RecyclerView grid = (RecyclerView) favourites.findViewById(R.id.favorite_recycleview);
        // Waits for the grid to lay out and bind position 1 before clicking it.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra(AppConfig.productId));

        // Long-pressing position 0, product 12, asks for confirmation. Confirming deletes it,
        // leaving three with product 2 first, and a new screen finds three on the server too.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> favourites.adapter.getItemCount() == 3);
        assertEquals("删除成功", toast());
        assertEquals(2, pidAt(favourites, 0));
        assertEquals(3, openFavourites(3).adapter.getItemCount());
    }
}
