/*
 * Checks the update flow started from IndexActivity and from UsercenterSetActivity, against the
 * latest version the test server reports. It covers the notice dialog, whether that dialog can be
 * dismissed, the download through the ProgressButton dialog, and the package check made before the
 * installer starts. setUp gives the running app the signature OURS and reads the download path
 * from UpDateUtils. archive then tells the package manager which package and signer the file at
 * that path claims, and download collects the install intent, if any, once the button offers to
 * install.
 */
package com.midevan.market.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.utils.UpDateUtils;
import com.midevan.market.view.ProgressButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: the version check when home starts or from the settings, its dialogs, the download and the check before installing. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends ShopTestBase {
    /**
     * The signer given both to the installed app and, in the matching cases, to the downloaded
     * archive.
     */
    private static final Signature OURS = new Signature("30820122");
    private Application app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The package info for this app gets OURS as its only signature, which is what the
        // downloaded file is compared with.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{OURS};
        // saveFileName is a private static path in UpDateUtils; reflection reads it so the test
        // checks the very file the download writes.
        Field name = UpDateUtils.class.getDeclaredField("saveFileName");
        name.setAccessible(true);
        apk = new File((String) name.get(null));
        // the external storage a device always has
        apk.getParentFile().getParentFile().mkdirs();
    }

    @Test
    public void optionalUpdateDownloadsTheServedFileAndHandsItToTheInstaller() throws Exception {
        // Version "4.1.0", code 130, not forced.
        server.setLatestVersion("4.1.0", 130, false);
        archive(app.getPackageName(), OURS);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Dialog notice = notice();
        // An optional update can be cancelled; the forced one in the next test cannot.
        assertTrue(shadowOf(notice).isCancelable());
        notice.findViewById(R.id.update_common_dialog_btn_right).performClick();
        Intent install = download(index);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a file URI to the saved path, with the package archive MIME type.
        assertEquals("file://" + apk.getPath(), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The served file is a zip whose version.txt names the version and code set above, which
        // shows the download came from the server.
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("4.1.0 (130)\n", new String(readAll(zip.getInputStream(zip.getEntry("version.txt"))),
                    StandardCharsets.UTF_8));
        }
    }

    @Test
    public void sameVersionShowsNothingAndForcedUpdateFromTheSettingsCannotBeDismissed() throws Exception {
        // Without a newer version set first, starting home shows no update notice.
        Robolectric.buildActivity(IndexActivity.class).setup();
        idle(1000);
        assertFalse(noticeShown());

        server.setLatestVersion("4.1.0", 130, true);
        UsercenterSetActivity settings = Robolectric.buildActivity(UsercenterSetActivity.class).setup().get();
        tap(settings.findViewById(R.id.userset_checkupdate));
        Dialog notice = notice();
        assertFalse(shadowOf(notice).isCancelable());
        // A forced notice ignores back and stays showing.
        notice.onBackPressed();
        assertTrue(notice.isShowing());
    }

    @Test
    public void aFileOfAnotherPackageOrSignerIsDeletedNotInstalled() throws Exception {
        server.setLatestVersion("4.1.0", 130, false);
        // Two cases, paired by index: another package signed with OURS, then this package signed
        // with a different key. In each case the file must be deleted and no install intent
        // started.
        String[] packages = {"com.example.other", app.getPackageName()};
        Signature[] signers = {OURS, new Signature("30820133")};
        for (int i = 0; i < 2; i++) {
            archive(packages[i], signers[i]);
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            notice().findViewById(R.id.update_common_dialog_btn_right).performClick();
            assertNull(download(index));
            assertFalse(apk.exists());
        }
    }

    private void archive(String packageName, Signature signer) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{signer};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
    }

    private static Dialog notice() throws Exception {
        // Waits for the update dialog, then checks that its right button carries the update-now
        // label.
        waitUntil(() -> noticeShown());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("立即更新", ((android.widget.Button) notice.findViewById(R.id.update_common_dialog_btn_right))
                .getText().toString());
        return notice;
    }

    private static boolean noticeShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Another dialog may be the latest one, so the update dialog is recognised by its right
        // button, not just by being the latest.
        return latest != null && latest.isShowing() && latest.findViewById(R.id.update_common_dialog_btn_right) != null;
    }

    /** Waits until the progress button offers to install; returns the installer intent started, if any. */
    private static Intent download(IndexActivity index) throws Exception {
        idle(50);
        final ProgressButton progress = (ProgressButton) ShadowDialog.getLatestDialog().findViewById(R.id.update_progress);
        waitUntil(() -> "点击安装".equals(progress.getText().toString()));
        // home may also have opened its site picker
        for (Intent started; (started = shadowOf(index).getNextStartedActivity()) != null; ) {
            // Only a VIEW intent is the installer; other started activities are skipped, and null
            // means none was started.
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies until read returns zero or -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
