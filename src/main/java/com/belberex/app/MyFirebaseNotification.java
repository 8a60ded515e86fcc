/*
 * Turns incoming push messages into a local notification. The title and body come from the
 * message's notification payload when it has one; otherwise they come from the "title" and "body"
 * keys of its data map, as long as the map is non-empty. showNotification builds a high-priority,
 * auto-cancelling notification that opens MainActivity. It then either queues the notification to
 * a shared side-channel handler or posts it directly, in both cases under tag null and ID 1, so a
 * new message replaces the one shown before it.
 */
package com.belberex.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.BaseBundle;

import collection.SimpleHashMap;
import collection.SimpleMap;

import com.google.firebase.messaging.FirebaseMessagingService;

import messaging.IncomingMessage;

import notification.NotificationBuilder;
import notification.NotificationTask;
import notification.NotifierCompat;
import notification.SideChannelHandler;

public class MyFirebaseNotification extends FirebaseMessagingService {

    public MyFirebaseNotification() {
    }

    @Override
    public final void c(IncomingMessage message) {
        if (message.notification() != null) {
            showNotification((String) message.notification().title, (String) message.notification().body);

        } else {
            // A message with no notification payload and an empty data map produces no
            // notification.
            if (((SimpleMap) message.data()).size > 0) {
                showNotification((String) ((SimpleHashMap) message.data()).get("title"),
                        (String) ((SimpleHashMap) message.data()).get("body"));
            }
        }
    }

    public final void showNotification(String title, String body) {
        // Create an Intent to navigate to MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and clears any
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent be used only once; FLAG_IMMUTABLE sets the
        // mutability flag that Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        NotificationBuilder builder = new NotificationBuilder(this, "fcm_notifications");
        builder.notification.icon = 2131231121;
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(body);
        builder.priority = 1;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.contentIntent = pendingIntent;

// DEFAULT_ALL turns on the default sound, vibration and lights, and FLAG_SHOW_LIGHTS is added to
// the existing flags with OR, so flags set earlier are kept.
builder.notification.defaults=Notification.DEFAULT_ALL;
builder.notification.flags|=Notification.FLAG_SHOW_LIGHTS;
builder.notification.vibrate= new long[] { 100, 200, 300, 400, 500,};

builder.category = "msg";
builder.visibility = 1;
// The same PendingIntent serves as both the tap action and the full-screen intent.
builder.fullScreenIntent = pendingIntent;
builder.setFlag(Notification.FLAG_HIGH_PRIORITY, true);

        NotifierCompat notificationManager = new NotifierCompat(this);
        Notification notification = builder.build();
        BaseBundle extras = notification.extras;
        // Notifications asking for the side channel are queued to it instead of being posted directly
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            NotificationTask task = new NotificationTask(getPackageName(), notification);
            // The lock makes sure only one SideChannelHandler is created, even when several
            // notifications arrive on different threads.
            synchronized (NotifierCompat.LOCK) {
                if (NotifierCompat.sideChannel == null) {
                    NotifierCompat.sideChannel = new SideChannelHandler(getApplicationContext());
                }
                NotifierCompat.sideChannel.handler.obtainMessage(0, task).sendToTarget();
            }
            // On the side-channel path, any notification already posted under ID 1 is cancelled
            // and the method returns without posting.
            notificationManager.manager.cancel(null, 1);
            return;
        }
        notificationManager.manager.notify(null, 1, notification);

    }

}
