/*
 * Turns incoming push messages into a local notification. The title and body come from the
 * message's notification payload when it has one; otherwise they come from the "title" and "body"
 * keys of its data map, as long as the map is non-empty. showNotification builds a high-priority,
 * auto-cancelling notification on the "fcm_notifications" channel that opens MainActivity, and
 * posts it under ID 1, so a new message replaces the one shown before it.
 */
package com.belberex.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseNotification extends FirebaseMessagingService {

    public MyFirebaseNotification() {
    }

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage message) {
        if (message.getNotification() != null) {
            showNotification(message.getNotification().getTitle(), message.getNotification().getBody());

        } else {
            // A message with no notification payload and an empty data map produces no
            // notification.
            if (message.getData().size() > 0) {
                showNotification(message.getData().get("title"),
                        message.getData().get("body"));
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


        // Android 8 and later drop a notification whose channel does not exist; creating an
        // existing channel again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("fcm_notifications", "Notifications",
                    NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fcm_notifications");
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

// DEFAULT_ALL turns on the default sound, vibration and lights.
builder.setDefaults(Notification.DEFAULT_ALL);
builder.setVibrate(new long[] { 100, 200, 300, 400, 500,});

builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
// The same PendingIntent serves as both the tap action and the full-screen intent.
builder.setFullScreenIntent(pendingIntent, true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        Notification notification = builder.build();
        notificationManager.notify(1, notification);

    }

}
