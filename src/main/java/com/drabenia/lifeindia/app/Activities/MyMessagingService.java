/*
 * Turns each incoming Firebase Cloud Messaging notification into a local system notification with
 * the same title and body.
 */
package com.drabenia.lifeindia.app.Activities;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.drabenia.lifeindia.app.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Reads only the notification part of the message, so its title and body become the shown
        // text; a data-only message has none.
        if (remoteMessage.getNotification() == null) return;
        showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
        remoteMessage.getNotification().getBodyLocalizationKey();

    }

    public void showNotification(String title, String message){
        // Posts on the channel id "MyNotification", and auto-cancel removes the notification once
        // the user taps it.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"MyNotification")
                .setContentTitle(title)
                .setSmallIcon(R.drawable.sas)
                .setAutoCancel(true)
                .setContentText(message);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // The fixed id 999 means each new message replaces the previous notification instead of
        // adding another one.
        notificationManagerCompat.notify(999,builder.build());

    }
}
