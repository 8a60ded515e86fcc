package com.belberex.app;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.belberex.app.live.LiveActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class D1ScratchTest {
    @Test
    public void t() throws Exception {
        StubApiServer server = new StubApiServer();
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        synchronized (server) {
        ActivityController<LiveActivity> c = Robolectric.buildActivity(LiveActivity.class).create().start().resume();
        System.out.println("D1 after resume " + c.get().shimmerLayout.isShimmerStarted() + " att " + c.get().shimmerLayout.isAttachedToWindow());
        c.visible(); System.out.println("D1 after visible " + c.get().shimmerLayout.isShimmerStarted()+ " att " + c.get().shimmerLayout.isAttachedToWindow() + " vis " + c.get().shimmerLayout.getVisibility() + " toast " + ShadowToast.getTextOfLatestToast() + " items " + c.get().items.size());
        }
        server.stop();
    }
}
