// Stand-in for the push service's SDK (a push service is not rebuilt): an Android Service to which
// a delivered message is handed through onMessageReceived; nothing is delivered from outside.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
