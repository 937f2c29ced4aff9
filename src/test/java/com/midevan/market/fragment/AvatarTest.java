/*
 * Changes the avatar in two ways: from UserInfoActivity by picking a gallery picture and cropping
 * it, and from UsercenterSetActivity by taking a camera photo. Each test logs in by SMS and opens
 * the user centre, which starts with headimg "0". It then completes the started activity results,
 * either by writing a JPEG or by handing back a bitmap, and waits for the upload toast. Finally it
 * resumes the user centre until the centre reports an "avatar/" image. The centre controller and
 * fragment are fields so that returnToUserCentre can act on what openUserCentre built, so
 * openUserCentre must run first.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.UserCentreSupport;
import com.midevan.market.activity.UserInfoActivity;
import com.midevan.market.activity.UsercenterSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.midevan.market.UserCentreSupport.click;
import static com.midevan.market.UserCentreSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: a new avatar from the profile (gallery, crop) and from the settings (camera), and the user centre reloading it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends ShopTestBase {

    /**
     * Set by openUserCentre and reused by returnToUserCentre.
     */
    private ActivityController<FragmentActivity> centre;
    private UserCenterFragment centreFragment;

    /** The user centre as the tab shows it, loaded once. */
    private void openUserCentre() throws Exception {
        centreFragment = new UserCenterFragment();
        centre = UserCentreTest.host(centreFragment);
        waitUntil(() -> centreFragment.userBean != null);
        // "0" is the image before any upload, so the later change can be seen.
        assertEquals("0", centreFragment.userBean.data.headimg);
    }

    /** Back on the user centre: it reloads the user when told of the change. */
    private void returnToUserCentre() throws Exception {
        // The pause and resume bring the centre back to the front, where it loads the user again.
        centre.pause().resume();
        waitUntil(() -> centreFragment.userBean.data.headimg.startsWith("avatar/"));
    }

    private static void choose(int item) {
        // Clicks a child of the latest popup's content by index; the tests use 0 to take a photo
        // and 1 to open the gallery.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(item).performClick();
        assertFalse(popup.isShowing());
    }

    private static void writeJpeg(Uri file, int size) throws Exception {
        File out = new File(file.getPath());
        out.getParentFile().mkdirs();
        // Writes a blank RGB square of the given size, using ImageIO, to the file the URI points
        // at.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", out);
    }

    @Test
    public void galleryPictureFromTheProfileIsCroppedUploadedAndShown() throws Throwable {
        UserCentreSupport.loginBySms(server, "13800138000");
        openUserCentre();
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity profile = controller.get();
        click(profile.findViewById(R.id.userinfo_change_head));
        choose(1);
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        // 3029 is the gallery request; 1000 below is the crop request and 3027 the camera request.
        assertEquals(3029, gallery.requestCode);
        Uri picked = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
        writeJpeg(picked, 640);
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(1000, crop.requestCode);
        assertEquals(picked, crop.intent.getData());
        // The crop output is written at 300 pixels, smaller than the 640-pixel source, so the
        // shown width proves the cropped file was used.
        writeJpeg((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 300);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "头像上传成功".equals(toast()));
        ImageView head = (ImageView) profile.findViewById(R.id.userinfo_head_face);
        assertEquals(300, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
        // The profile is destroyed before returning, as leaving it would do.
        controller.destroy();

        returnToUserCentre();
    }

    @Test
    public void cameraPhotoFromTheSettingsIsUploaded() throws Throwable {
        UserCentreSupport.loginBySms(server, "13800138000");
        openUserCentre();
        final UsercenterSetActivity settings = Robolectric.buildActivity(UsercenterSetActivity.class).setup().get();
        click(settings.findViewById(R.id.userset_changehead));
        choose(0);
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(3027, camera.requestCode);
        // The camera result carries its 160 by 120 bitmap in the "data" extra, with no file.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        // The settings screen finishes once the upload succeeds.
        waitUntil(() -> settings.isFinishing());
        assertEquals("头像上传成功", toast());

        returnToUserCentre();
    }
}
