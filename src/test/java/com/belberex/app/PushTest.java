/*
 * Robolectric tests feed FCM messages into MyFirebaseNotification and inspect the posted
 * notifications through the shadow NotificationManager. They also build the About and Contact us
 * screens to check four things: page text, system-bar padding, the no-connection dialog and the
 * daily update-info request to the stub server. Messages are Bundles in FCM's key shapes, wrapped
 * in RemoteMessage and passed to onMessageReceived on a freshly created service. The update test
 * stops and restarts the stub to cover a request that gets no answer.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.belberex.app.menu.AboutActivity;
import com.belberex.app.menu.ContactUsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import helpers.AppUtils;

/**
 * Push notifications, About and Contact us, and what every screen does, against the
 * stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void pushWithANotificationPostsItOnTheChannelAndItsTapOpensHome() throws Exception {
        // A payload carrying the gcm.n.* keys is posted under notification id 1 on the
        // "fcm_notifications" channel.
        receive(notificationMessage("New film", "Safari ya Moyo is out"));

        Notification notification = shadowOf(notificationManager()).getNotification(1);
        assertNotNull(notificationManager().getNotificationChannel("fcm_notifications"));
        assertEquals("fcm_notifications", notification.getChannelId());
        assertText(notification, "New film", "Safari ya Moyo is out");
        // With FLAG_AUTO_CANCEL set, tapping removes the notification.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Sending the PendingIntent starts the activity through the application, so the started
        // intent is read from the application's shadow.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void pushPayloadBranches() {
        // Only title and body data: the same notification, from the data.
        receive(dataMessage("Habari", "Tonight at eight"));
        // Title and body from the data keys alone are enough to post a notification.
        assertEquals(1, shadowOf(notificationManager()).size());
        assertText(shadowOf(notificationManager()).getNotification(1), "Habari", "Tonight at eight");

        // A notification payload wins over data, and replaces the notification shown (id 1).
        Bundle both = notificationMessage("From notification", "n");
        both.putString("title", "From data");
        both.putString("body", "d");
        receive(both);
        // The count stays at 1 because the second message reuses id 1 and replaces the first.
        assertEquals(1, shadowOf(notificationManager()).size());
        assertText(shadowOf(notificationManager()).getNotification(1), "From notification", "n");

        // Neither: nothing is posted.
        notificationManager().cancelAll();
        // An empty bundle has neither payload, so nothing is posted after cancelAll.
        receive(new Bundle());
        assertEquals(0, shadowOf(notificationManager()).size());
    }

    @Test
    public void aboutAndContactUsShowTheirPages() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // firstText reads the first TextView of the first child under the content view.
        assertEquals(about.getString(R.string.about_us), firstText(about));
        Activity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals(contact.getString(R.string.contact_us), firstText(contact));
    }

    @Test
    public void screensPadTheirContentForTheSystemBars() {
        // Insets of 60 at the top and 90 at the bottom should reappear as the content view's
        // padding.
        WindowInsetsCompat bars = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 60, 0, 90)).build();

        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View content = about.findViewById(android.R.id.content);
        ViewCompat.dispatchApplyWindowInsets(content, bars);
        assertEquals(60, content.getPaddingTop());
        assertEquals(90, content.getPaddingBottom());
    }

    @Test
    public void withoutNetworkAScreenShowsTheNoConnectionNotice() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Robolectric.buildActivity(AboutActivity.class).setup();
        // With the default network the screen shows no dialog at all.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // A null active network is what triggers the no-connection notice.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AboutActivity.class).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Check your internet connection and try again.",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aScreenAsksForTheUpdateInfoOncePerDay() throws Exception {
        // Asked today already: no request.
        Robolectric.buildActivity(AboutActivity.class).setup();
        settle(300);
        // The link is still "unknown", so no update answer was stored.
        assertEquals("unknown", AppUtils.readSession(RuntimeEnvironment.getApplication(), "link"));

        // Not asked today: the answer is stored, with today's date.
        session().edit().remove("last_check_date").commit();
        Robolectric.buildActivity(AboutActivity.class).setup();
        waitFor(() -> today().equals(session().getString("last_check_date", "")));
        // The stub answers with its own "update" URL and version "1.0" for both fields.
        assertEquals(stub.server.baseUrl() + "update", session().getString("link", ""));
        assertEquals("1.0", session().getString("minVersion", ""));
        assertEquals("1.0", session().getString("latestVersion", ""));

        // Without an answer the date stays unset, so the next screen asks again.
        session().edit().remove("last_check_date").commit();
        // With the server stopped, the request gets no answer and the date is not written.
        stub.server.stop();
        Robolectric.buildActivity(AboutActivity.class).setup();
        settle(500);
        assertFalse(session().contains("last_check_date"));
        // Restarts the stub after the failed case.
        stub.server.start(0);
    }

    // ---- helpers ----

    private static void receive(Bundle message) {
        // Each message gets a newly created service instance.
        MyFirebaseNotification service = Robolectric.buildService(MyFirebaseNotification.class).create().get();
        service.onMessageReceived(new RemoteMessage(message));
    }

    /** A message with a notification payload, as FCM delivers it. */
    private static Bundle notificationMessage(String title, String body) {
        Bundle bundle = new Bundle();
        // "gcm.n.e" set to "1" is how RemoteMessage marks a notification payload; without it the
        // gcm.n.* keys are not read as one.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        return bundle;
    }

    private static Bundle dataMessage(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("body", body);
        return bundle;
    }

    private static void assertText(Notification notification, String title, String text) {
        // The posted title and text are read back from the notification extras.
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private static NotificationManager notificationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    private static String firstText(Activity activity) {
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) page.getChildAt(0)).getText().toString();
    }
}
