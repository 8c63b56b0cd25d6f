/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into local
 * notifications through AppNotifier. The notification's channel id is kept only when it matches
 * one of four channel ids from string resources, a fixed set of data keys is copied into a Bundle,
 * and title, body, channel and bundle go to showNotification. Any exception on that path is
 * reported to Crashlytics instead of propagating.
 */
package com.dalvarel.gpul.Service;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.dalvarel.gpul.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;
import app.consent.AppNotifier;

public class FCMService extends FirebaseMessagingService {
    public static final String TAG = FCMService.class.getSimpleName();

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        // Nothing is shown when getNotification() returns null.
        if (message.getNotification() != null) {

            try {

                String channelId = message.getNotification().getChannelId();
                if (channelId != null){
                    // Ids outside these four resources are cleared to null, so AppNotifier
                    // receives either a known channel id or null.
                    if(channelId.equals(getString(R.string.ntf_new_channel_id))
                            || channelId.equals(getString(R.string.ntf_update_channel_id))
                            || channelId.equals(getString(R.string.ntf_alert_channel_id))
                            || channelId.equals(getString(R.string.ntf_general_channel_id))
                            ){
                        // Known channel id: use it as is.
                    }else{
                        channelId=null;
                    }
                }
                // A missing key puts null into the bundle.
                Bundle dataBundle = new Bundle();
                // Only these six keys are forwarded; any other entries in the data map are
                // dropped.
                dataBundle.putString("brand",message.getData().get("brand"));
                dataBundle.putString("serie",message.getData().get("serie"));
                dataBundle.putString("idgpu",message.getData().get("idgpu"));
                dataBundle.putString("last",message.getData().get("last"));
                dataBundle.putString("update",message.getData().get("update"));
                dataBundle.putString("url",message.getData().get("url"));
                AppNotifier appNotifier = new AppNotifier(this);
                appNotifier.showNotification(message.getNotification().getTitle(), message.getNotification().getBody(), channelId, dataBundle);

            } catch (Exception e) {
                e.getMessage();
                // The exception is swallowed after recording, so a failed message produces no
                // notification and no crash.
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }
}
