package com.belberex.app;

import static com.belberex.app.SignInTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.belberex.app.user.ProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import stubs.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class AScratchTest {
    @Test
    public void t() throws Exception {
        StubApiServer server = new StubApiServer();
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        markDailyChecksDone();
        signIn();
        session().edit().putString("day","5").commit();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        layOut(profile);
        pullDown(profile.binding.swipeRefresh);
        ViewGroup sr = profile.binding.swipeRefresh;
        for (int i = 0; i < sr.getChildCount(); i++) System.out.println("child " + sr.getChildAt(i).getClass().getName());
        View circle = sr.getChildAt(1);
        System.out.println("notify=" + ReflectionHelpers.getField(sr, "mNotify") + " refreshingField=" + ReflectionHelpers.getField(sr, "mRefreshing") + " listener=" + ReflectionHelpers.getField(sr, "mListener") + " circleListener=" + ReflectionHelpers.getField(circle, "mListener"));
        ReflectionHelpers.callInstanceMethod(View.class, circle, "onAnimationEnd");
        System.out.println("refreshing " + profile.binding.swipeRefresh.isRefreshing());
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20);}
        System.out.println("refreshing after " + profile.binding.swipeRefresh.isRefreshing() + " day=" + session().getString("day", null) + " status=" + session().getString("status", null));
        server.stop();
    }
}
