package launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midevan.market.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start launcher, not a test: runs the app in its host here, Robolectric, the way the launcher icon
 * starts it, against the stand-in shop server on loopback. It follows the activities the app starts,
 * then prints the activity shown and the texts visible on it and saves a PNG of the screen under target/.
 * Run it with the README's start command (mvn -B -ntp test -Pstart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        server.useAsProxy();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.midevan.market", SplashActivity.class.getName());
            List<Activity> stack = new ArrayList<>();
            stack.add(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
            long end = System.currentTimeMillis() + Long.getLong("launcher.seconds", 8) * 1000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Activity top = stack.get(stack.size() - 1);
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    stack.add(Robolectric.buildActivity(type, next).setup().get());
                } else if (top.isFinishing() && stack.size() > 1) {
                    stack.remove(stack.size() - 1);
                }
            }
            Activity shown = stack.get(stack.size() - 1);
            View root = shown.getWindow().getDecorView();
            System.out.println("Activity shown: " + shown.getClass().getName());
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Texts visible: " + texts);
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
