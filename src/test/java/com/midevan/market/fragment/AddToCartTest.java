/*
 * Opens ProductDetailActivity for a product id and drives the add button of its
 * ProductDetailFragment. It checks the server's cart lines, the cart badge and the toast. Buyer
 * logs in or out against the server, and server.cartLines maps each product id to its quantity for
 * a uid. The second test also covers the per-user purchase limit.
 */
package com.midevan.market.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.midevan.market.Buyer;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.activity.ProductDetailActivity;
import com.midevan.market.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Job 16: the product detail's add button puts one more of the product into the server's cart. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest extends ShopTestBase {

    /**
     * Builds the activity with the "productid" extra, finds the ProductDetailFragment in the
     * support fragment manager, and returns once its productDetail has loaded.
     */
    private ProductDetailFragment open(String pid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("productid", pid);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        ProductDetailFragment detail = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductDetailFragment) {
                detail = (ProductDetailFragment) fragment;
            }
        }
        final ProductDetailFragment loaded = detail;
        waitUntil(() -> loaded.productDetail != null);
        return loaded;
    }

    /** Taps add, then lets the button's 2 s guard pass and the reply arrive. */
    private static void add(ProductDetailFragment detail) throws Exception {
        tap(detail.rootView.findViewById(R.id.newproduct_detail_addcar));
        idle(2100);
    }

    @Test
    public void addingPutsTheLineInTheServersCartAndCountsItOnTheBadge() throws Exception {
        String uid = Buyer.logIn(server, "13900139000").uid;
        ProductDetailFragment detail = open("1");
        // The badge stays hidden while the cart is empty.
        assertEquals(View.GONE, detail.cartBadgeLayout.getVisibility());
        add(detail);
        // One cart line: product 1 with quantity 1.
        assertEquals(Collections.singletonMap(1, 1), server.cartLines(uid));
        assertEquals(View.VISIBLE, detail.cartBadgeLayout.getVisibility());
        assertEquals("1", detail.cartCountText.getText().toString());
        assertEquals("添加成功", Buyer.lastToast());
        // the new local cart line carries the product's first picture
        assertEquals("http://www.shop.example/static/images/goods/1-1.jpg", BaseApplication.newProducts.get(1).img);
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInAndThePurchaseLimitCountsWhatWasBought() throws Exception {
        Buyer.logOut();
        ProductDetailFragment detail = open("3");
        add(detail);
        assertEquals("还未登录哦", Buyer.lastToast());

        // Limit 2, and this user has bought one already: one more fits, a second does not.
        String uid = Buyer.logIn(server, "13900139000").uid;
        // The product is reopened after login so the fragment sees the new user.
        detail = open("3");
        add(detail);
        add(detail);
        assertEquals("已超出限购数量", Buyer.lastToast());
        // The refused second add leaves the line at 1 and the badge at 1.
        assertEquals(Collections.singletonMap(3, 1), server.cartLines(uid));
        assertEquals("1", detail.cartCountText.getText().toString());
    }
}
