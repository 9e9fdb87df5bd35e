// Stand-in for Firebase Cloud Messaging (its AAR cannot run under Robolectric): the service that receives tokens and push messages. Once started, it issues this install's token once, as
// Firebase does on a new install; the start's `push` action and tests call onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import java.util.UUID;

public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    /** A new registration token was issued. */
    public void onNewToken(String token) {
    }

    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** The first start of this install issues its registration token and hands it to onNewToken. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences install = getSharedPreferences("firebase_messaging", MODE_PRIVATE);
        if (!install.contains("token")) {
            // The token is a random UUID made on the device, whereas real tokens are issued by the
            // Firebase servers.
            String token = UUID.randomUUID().toString();
            install.edit().putString("token", token).apply();
            onNewToken(token);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
