package com.web.webproject;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app under Robolectric, its API and site hosts answered by the server
 * stand-in through the JVM's proxy settings, and a device id.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void startServer() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.MangaServer.start()));
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId());
    }

    /** Favourites and reports are kept per device on the server: each test class has its own. */
    protected String deviceId() {
        return getClass().getSimpleName();
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a while, letting replies arrive. */
    protected static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The activity that the given one started last, created and shown as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until no API request is queued or running, then lets the replies be handled. */
    protected static void quiet() throws Exception {
        final Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        layout();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return d.runningCallsCount() + d.queuedCallsCount() == 0;
            }
        });
        layout();
    }

    /** Runs frames, so lists lay out their rows. */
    protected static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void waitCount(final RecyclerView rv, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                layout();
                return rv.getAdapter().getItemCount() == count;
            }
        });
        layout();
    }

    protected static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
