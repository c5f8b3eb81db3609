// The start: runs the app from its launcher under Robolectric against the server stand-in, prints the
// home screen's texts top to bottom and saves a screenshot to target/home.png.
// Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.web.webproject.StartActivity;
import com.xuexiang.xutil.system.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = server.MangaServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start0000device01");

        // The launcher opens StartActivity, which asks for storage; the user answers Allow.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(200);
        PermissionUtils.RequestFragment ask = (PermissionUtils.RequestFragment)
                start.getFragmentManager().findFragmentByTag(PermissionUtils.FRAGMENT_TAG);
        if (ask != null) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            ask.onRequestPermissionsResult(0x5a, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // Home: the next activity StartActivity started, waited on until the server's replies are shown.
        Activity home = Robolectric.buildActivity(Class.forName(shadowOf(start).getNextStartedActivity().getComponent().getClassName())
                .asSubclass(Activity.class)).setup().get();
        View root = home.getWindow().getDecorView();
        for (int i = 0; i < 100 && texts(root).size() < 12; i++) {
            idle(100);
        }
        idle(1500);
        System.out.println("=== " + home.getClass().getSimpleName() + " ===");
        for (String line : texts(root)) {
            System.out.println(line);
        }
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The covers fade in from the drawing that starts them: draw once, let the fade run, then draw the shot.
        root.draw(new Canvas(shot));
        idle(500);
        root.draw(new Canvas(shot));
        FileOutputStream out = new FileOutputStream("target/home.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/home.png");
        server.MangaServer.stop();
    }

    static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // The clock moves too, so that animations such as the covers' fade-in run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The visible texts of a screen, top to bottom and left to right. */
    static List<String> texts(View root) {
        final List<int[]> at = new ArrayList<>();
        final List<String> found = new ArrayList<>();
        collect(root, at, found);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) order.add(i);
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                int dy = at.get(a)[1] / 10 - at.get(b)[1] / 10; // a row of cells may differ by a pixel
                return dy != 0 ? dy : at.get(a)[0] - at.get(b)[0];
            }
        });
        List<String> lines = new ArrayList<>();
        for (int i : order) lines.add(found.get(i));
        return lines;
    }

    static void collect(View v, List<int[]> at, List<String> found) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0) return; // a word whose image is gone has no size
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            int[] xy = new int[2];
            v.getLocationOnScreen(xy);
            at.add(xy);
            found.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), at, found);
        }
    }
}
