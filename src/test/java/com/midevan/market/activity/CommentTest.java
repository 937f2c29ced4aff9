/*
 * Drives the order comment screen against the server of OrderTestBase. An order is put into a
 * state and opened from the order list or its detail. It is then commented with stars, text and
 * photos. The result is checked in the server's order state, the toasts, both lists and the
 * server's comment query. Photos go through the real popup, the activity-result path and
 * Robolectric's content resolver, which is fed a generated PNG. Setup registers a small provider
 * under the media authority and clears CommentActivity's static collections, so no ratings, texts
 * or photo counts leak between tests.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midevan.market.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: comment on a received order, with stars, texts and photos from the gallery or the camera. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends OrderTestBase {

    /** The device's media store, as far as the camera intent needs it: a scanned file gets a content Uri. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Every call, whatever its method or argument, answers with a Bundle holding one fixed
         * content Uri under EXTRA_STREAM; nothing is stored.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }
        /**
         * The remaining operations are inert: onCreate reports success, queries and types are
         * null, and writes change nothing and report zero rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void noCommentLeft() {
        // Registered under the authority "media", so resolver calls for that authority reach this
        // provider during the test.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // These collections are static and outlive the activity, so earlier tests would otherwise
        // leave entries behind.
        CommentActivity.ratings.clear();
        CommentActivity.commentTexts.clear();
        CommentActivity.photoCounts.clear();
    }

    /**
     * A 40 by 40 bitmap compressed as PNG at quality 100; each call returns a new array, since
     * each registered stream and the written file need their own.
     */
    private static byte[] png() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** Taps the add-photo image, picks the popup's entry and answers the started picker as it would. */
    private static void addPhoto(CommentActivity comment, View add, String entry, Intent answer) throws Exception {
        add.performClick();
        // Clicks every popup child whose text equals the label; the cast assumes each child is a
        // TextView.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < popup.getChildCount(); i++) {
            if (entry.equals(((TextView) popup.getChildAt(i)).getText().toString())) {
                popup.getChildAt(i).performClick();
            }
        }
        // The picker started by that entry is answered with RESULT_OK and the given Intent, as the
        // system would on return; idle lets the activity's result handling run.
        ShadowActivity.IntentForResult picker = shadowOf(comment).getNextStartedActivityForResult();
        shadowOf(comment).receiveResult(picker.intent, Activity.RESULT_OK, answer);
        idle(100);
    }

    @Test
    public void commentWithPhotosMovesTheOrderOnAndCloses() throws Exception {
        // With order 6 set to SHIPPED, the list from orders(6) is awaited until it holds one row,
        // whose right-hand button opens the comment screen.
        login();
        server.setOrderState(SHIPPED, "6");
        final OrderActivity orders = orders(6);
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 1);
        idle(100);
        row(orders, 0).findViewById(R.id.item_order_btn_right).performClick();
        final CommentActivity comment = next(orders, CommentActivity.class);
        idle(100);
        ListView products = (ListView) comment.findViewById(R.id.lv_comments_goods);
        // The order shows two product rows.
        assertEquals(2, products.getChildCount());
        ((RatingBar) products.getChildAt(0).findViewById(R.id.comments_stars_desgoods)).setRating(4);
        ((EditText) products.getChildAt(0).findViewById(R.id.et_comment_content)).setText("橙子很甜");
        // One product rated and described is not enough, so posting is refused with the
        // incomplete-comment toast.
        tap(comment.findViewById(R.id.tv_comment_postcomment));
        assertEquals("请完善评论信息", ShadowToast.getTextOfLatestToast());

        // The gallery Uri is made to resolve to a generated PNG, so the activity can read the
        // picked image.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(png()));
        addPhoto(comment, products.getChildAt(0).findViewById(R.id.comments_addimg), "从相册选择", new Intent().setData(picked));
        // The camera answer carries no data, so the photo reaching the second row is the file
        // photo.png written here in external storage.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png());
        }
        addPhoto(comment, products.getChildAt(1).findViewById(R.id.comments_addimg), "拍照", new Intent());
        // Each product row now shows its photo grid with exactly one photo.
        for (int i = 0; i < 2; i++) {
            GridView photos = (GridView) products.getChildAt(i).findViewById(R.id.gv_comments_container);
            assertEquals(View.VISIBLE, photos.getVisibility());
            assertEquals(1, photos.getAdapter().getCount());
        }

        // The first row's rating survives both photo round trips; the float compare uses a zero
        // delta.
        assertEquals(4f, ((RatingBar) products.getChildAt(0).findViewById(R.id.comments_stars_desgoods)).getRating(), 0f);
        ((RatingBar) products.getChildAt(1).findViewById(R.id.comments_stars_desgoods)).setRating(3);

        ((RatingBar) comment.findViewById(R.id.rb_comment_logist)).setRating(5);
        ((RatingBar) comment.findViewById(R.id.rb_comment_service)).setRating(5);
        // All stars, both texts' rows and photos are now filled in.
        tap(comment.findViewById(R.id.tv_comment_postcomment));
        // A complete post finishes the screen, the server moves the order from SHIPPED to state 7,
        // and the success toast follows.
        waitUntil(() -> comment.isFinishing());
        assertEquals("7", server.orderState(SHIPPED));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        idle(100);
        // The still-filtered order list drops the commented order.
        assertEquals(0, list(orders).getAdapter().getItemCount());
        // The newest comment for goods_id 1 carries the first row's text and one image. The newest
        // for goods_id 4 must not contain that text, so texts stay with their own product.
        JsonObject review = post("api-comment-getcomment.php", "goods_id=1").getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonObject("user");
        assertEquals("橙子很甜", review.get("content").getAsString());
        assertEquals(1, review.getAsJsonArray("img").size());
        review = post("api-comment-getcomment.php", "goods_id=4").getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonObject("user");
        assertFalse(review.toString(), review.toString().contains("橙子很甜"));
    }

    /** One product: its own stars are needed too; a tapped photo goes again; the detail follows the comment. */
    @Test
    public void singleProductNeedsItsStarsAndTheDetailFollows() throws Exception {
        // With order 6 UNPAID, the unfiltered list from orders(-1) holds two rows, and the first
        // opens its detail.
        login();
        server.setOrderState(UNPAID, "6");
        final OrderActivity orders = orders(-1);
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 2);
        idle(100);
        final OrderDetailActivity detail = detail(orders, 0);
        // The pay button of the detail starts the comment screen. The started Intent is built into
        // a real activity, and the controller is kept to drive its lifecycle later.
        detail.findViewById(R.id.order_detail_btn_pay).performClick();
        ActivityController<CommentActivity> screen = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        final CommentActivity comment = screen.get();
        idle(100);
        ((RatingBar) comment.findViewById(R.id.rb_comment_logist)).setRating(5);
        ((RatingBar) comment.findViewById(R.id.rb_comment_service)).setRating(4);
        // Logistics and service stars alone are refused while the single product's stars and text
        // are missing.
        tap(comment.findViewById(R.id.tv_comment_postcomment));
        assertEquals("请完善评论信息", ShadowToast.getTextOfLatestToast());

        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(png()));
        View add = comment.findViewById(R.id.comment_activity_addimg);
        // Captured before use so the test can later check this listener is no longer an EventBus
        // subscriber.
        View.OnClickListener popup = shadowOf(add).getOnClickListener();
        addPhoto(comment, add, "从相册选择", new Intent().setData(picked));
        // After the gallery round trip the screen passes through pause, stop, restart and resume,
        // and the popup listener must then be unregistered from EventBus.
        screen.pause().stop().restart().resume(); // back from the gallery
        assertFalse(EventBus.getDefault().isRegistered(popup));
        GridView photos = (GridView) comment.findViewById(R.id.gv_comment_container);
        assertEquals(1, photos.getAdapter().getCount());
        View tapped = photos.getChildAt(0);
        // A tap at the centre of the first cell: a cell at left 0 and 100 wide is hit at x 50. A
        // down and, 50 ms later, an up at the same point go through the grid's own touch handling.
        float x = tapped.getLeft() + tapped.getWidth() / 2f;
        float y = tapped.getTop() + tapped.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        // Tapping the only photo removes it, and with none left the grid is hidden.
        assertEquals(View.GONE, photos.getVisibility());

        ((EditText) comment.findViewById(R.id.et_comment_singecomment)).setText("山药很粉");
        ((RatingBar) comment.findViewById(R.id.comments_stars_desgoods)).setRating(3);
        // The single product's text and stars now complete the comment.
        tap(comment.findViewById(R.id.tv_comment_postcomment));
        waitUntil(() -> comment.isFinishing());
        // After finishing, the screen is destroyed, and its adapter must then be unregistered from
        // EventBus.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(comment.commentAdapter));
        assertEquals("7", server.orderState(UNPAID));
        // The detail screen, still alive, reloads to state 7 with its dialog closed. It then shows
        // the success label, hides its pay button, and the list row shows the same label.
        waitUntil(() -> "7".equals(detail.orderDetail.data.state) && !detail.dialog.isShowing());
        idle(100);
        assertTrue(shows(detail.getWindow().getDecorView(), "交易成功"));
        assertFalse(detail.findViewById(R.id.order_detail_btn_pay).isShown());
        assertTrue(shows(row(orders, 0), "交易成功"));
    }
}
