/*
 * Sets up four notification channels when constructed on Android 8.0 (API 26) and later, and posts
 * notifications that open SplashActivity with the caller's extras when tapped. The constructor and
 * showNotification share one NotificationManager, which getNotificationManager fetches lazily and
 * caches in a field. Every notification is posted with the same id, so a new one replaces the one
 * still on screen.
 */
package app.consent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.dalvarel.gpul.R;
import com.dalvarel.gpul.SplashActivity;

public class AppNotifier extends ContextWrapper {

    /**
     * Null until getNotificationManager first runs; after that it holds the system service for the
     * rest of this object's life.
     */
    public NotificationManager notificationManager;

    public AppNotifier(Context base) {
        super(base);

        // Channels exist only from API 26; on older versions no channel is created, and the
        // channel id given to the builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.ntf_new_channel_id), getString(R.string.ntf_new_channel_name), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(notificationChannel);

            NotificationChannel updateDbChannel = new NotificationChannel(getString(R.string.ntf_update_channel_id), getString(R.string.ntf_update_channel_name), NotificationManager.IMPORTANCE_LOW);
            updateDbChannel.enableLights(false);
            updateDbChannel.enableVibration(false);
            updateDbChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(updateDbChannel);

            // Alerts is the only channel with default importance and vibration on; the other three
            // use low importance with vibration off.
            NotificationChannel alertsChannel = new NotificationChannel(getString(R.string.ntf_alert_channel_id), getString(R.string.ntf_alert_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            alertsChannel.enableLights(false);
            alertsChannel.enableVibration(true);
            alertsChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(alertsChannel);

            NotificationChannel generalChannel = new NotificationChannel(getString(R.string.ntf_general_channel_id), getString(R.string.ntf_general_channel_name), NotificationManager.IMPORTANCE_LOW);
            generalChannel.enableLights(false);
            generalChannel.enableVibration(false);
            generalChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(generalChannel);
        }
    }

    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void showNotification(String title, String message, String channelId, Bundle bundle) {
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are finished and that
        // instance receives the intent.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtras(bundle);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_UPDATE_CURRENT gives an unsent
        // one this notification's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String notificationChannelId = channelId;
        // A null channel id falls back to the general channel.
        if(notificationChannelId == null){
            notificationChannelId = getString(R.string.ntf_general_channel_id);
        }

        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(this, notificationChannelId);
        notificationCompatBuilder.setContentTitle(title);
        notificationCompatBuilder.setContentText(message);
        // Priority only matters below API 26; from API 26 the channel's importance decides.
        notificationCompatBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationCompatBuilder.setStyle(new NotificationCompat.BigTextStyle());
        notificationCompatBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationCompatBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationCompatBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        // Tapping the notification also dismisses it.
        notificationCompatBuilder.setAutoCancel(true);
        notificationCompatBuilder.setContentIntent(contentIntent);

        if(getNotificationManager() != null){
            // Because the id is always 102, a second call replaces the first notification rather
            // than adding another.
            getNotificationManager().notify(102, notificationCompatBuilder.build());
        }
    }
}
