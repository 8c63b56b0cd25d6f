package com.dalvarel.gpul.Service;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.dalvarel.gpul.R;

import app.base.support.crash.CrashReporter;
import d.c.e.x.g0;
import app.consent.AppNotifier;

public class FCMService extends FirebaseMessagingService {
    public static final String TAG = FCMService.class.getSimpleName();

    @Override
    public void f(final g0 message) {
        // Nothing is shown when j() returns null.
        if (message.j() != null) {

            try {

                String channelId = message.j().c;
                // A channel id matching none of the four resource ids becomes null, so
                // showNotification never gets an arbitrary id from the message.
                if (channelId != null){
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
                // A missing key puts null into the bundle; a non-String value throws
                // ClassCastException, which the catch absorbs, so no notification appears.
                Bundle dataBundle = new Bundle();
                dataBundle.putString("brand",(String)message.i().get("brand"));
                dataBundle.putString("serie",(String)message.i().get("serie"));
                dataBundle.putString("idgpu",(String)message.i().get("idgpu"));
                dataBundle.putString("last",(String)message.i().get("last"));
                dataBundle.putString("update",(String)message.i().get("update"));
                dataBundle.putString("url",(String)message.i().get("url"));
                AppNotifier appNotifier = new AppNotifier(this);
                appNotifier.showNotification(message.j().a, message.j().b, channelId, dataBundle);

            } catch (Exception e) {
                e.getMessage();
                // Failures are not rethrown, so one bad message cannot crash the service.
                CrashReporter.getInstance().recordException(e);
            }

        }
    }
}
