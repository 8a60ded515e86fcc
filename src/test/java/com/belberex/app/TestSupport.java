package com.belberex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubs.StubApiServer;

/** What the tests share: the stub server rule, the session, and a user's taps, pulls and waits. */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts a stub API server (seeded from stubs/seed.txt) for each test, points the app and the
     * Drive resolver at it, and marks today's daily checks done, so only the screens' own
     * requests run.
     */
    static final class StubServerRule extends ExternalResource {
        StubApiServer server;

        @Override
        protected void before() throws IOException {
            start(new StubApiServer());
            session().edit().putString("date_checks", today()).putString("last_check_date", today()).commit();
        }

        void start(StubApiServer stub) throws IOException {
            server = stub;
            server.start(0);
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("drive.base.url", server.baseUrl());
        }

        /** Serves from a new stub server whose seed has text replaced, as if the catalogue changed. */
        void reseed(String text, String replacement) throws IOException {
            Path seed = Files.createTempFile("seed", ".txt");
            seed.toFile().deleteOnExit();
            Files.writeString(seed, Files.readString(Paths.get("stubs/seed.txt")).replace(text, replacement));
            server.stop();
            start(new StubApiServer(seed));
        }

        @Override
        protected void after() {
            server.stop();
            System.clearProperty("api.base.url");
            System.clearProperty("drive.base.url");
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Session", Context.MODE_PRIVATE);
    }

    /** Stores the session that login leaves for the seed user Asha (unpaid, 20 days left). */
    static void signIn() {
        session().edit().putString("phone", "0712345678").putString("firstname", "Asha")
                .putString("lastname", "Mrema").putString("email", "asha@example.com")
                .putString("status", "inactive").putString("status1", "active").putString("status2", "inactive")
                .putString("amount", "0").putString("day", "20").commit();
    }

    /** Opens the details of seed movie 1 or 2, as a tap on it in the screen named by page does. */
    static DetailsActivity openDetails(String id, String page) {
        String[][] movies = {
                {"1", "Safari ya Moyo", "Movies", "A journey across the plains.", "2024-01-05"},
                {"2", "Bahari Kuu", "Movies", "Fishermen and a storm.", "2024-01-12"}};
        String[] m = movies[Integer.parseInt(id) - 1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("id", m[0]).putExtra("title", m[1]).putExtra("category", m[2])
                .putExtra("movieDetail", m[3]).putExtra("date", m[4]).putExtra("imgUri", "")
                .putExtra("page", page);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A tap on the view with the id brings the screen to the front, as the nav bar does. */
    static void assertBringsToFront(Activity from, int id, Class<?> screen) {
        click(from, id);
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, assertStarted(from, screen).getFlags());
    }

    /** Runs the main looper and its clock until the condition holds (HTTP answers come on other threads), at most 5 s. */
    static void waitFor(BooleanSupplier condition) {
        runLooper(5000, condition);
        assertTrue(condition.getAsBoolean());
    }

    /** Lets answers that are already on their way arrive. */
    static void settle(long millis) {
        runLooper(millis, () -> false);
    }

    private static void runLooper(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays out the view's window at the screen's size, so a list's rows exist. */
    static void layOut(View view) {
        layOut(view, view.getResources().getDisplayMetrics().widthPixels,
                view.getResources().getDisplayMetrics().heightPixels);
    }

    static void layOut(View view, int width, int height) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void scrollToEnd(RecyclerView list) {
        layOut(list);
        list.scrollBy(0, 100000);
    }

    /**
     * Drags down from the top of the laid-out refresh layout as a user's pull does, then ends its
     * spinner's move into place: SwipeRefreshLayout calls the screen's listener from the spinner
     * view's onAnimationEnd, which Robolectric's animation runner never calls.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        layOut(layout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1200; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                ReflectionHelpers.callInstanceMethod(View.class, layout.getChildAt(i), "onAnimationEnd");
            }
        }
    }

    /** The system tells the screen's registered network callbacks that a network is up. */
    static void networkComesBack(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }
}
