// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessagingService. A
// plain stand-in: there is no message server; a message delivered to the service as an intent
// (its extras in the FCM wire format, see d.c.e.x.g0) is handed to f, onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import d.c.e.x.g0;

public class FirebaseMessagingService extends Service {

    /** onMessageReceived. */
    public void f(g0 message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            f(new g0(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
