// Stand-in for androidx.core.app.NotificationCompat (core): its Builder builds through the framework's
// Notification.Builder, and BigTextStyle is handed on as the framework's Notification.BigTextStyle.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static final int PRIORITY_DEFAULT = 0;

    public static class Builder {

        private final Context mContext;
        private final String mChannelId;
        private CharSequence mContentTitle;
        private CharSequence mContentText;
        private Style mStyle;
        private Uri mSound;
        private boolean mAutoCancel;

        private PendingIntent mContentIntent;
        private int mPriority;
        private int mColor;
        private int mSmallIcon;

        public Builder(Context context, String channelId) {
            this.mContext = context;
            this.mChannelId = channelId;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.mAutoCancel = autoCancel;
            return this;
        }

        public Builder setColor(int color) {
            this.mColor = color;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            this.mContentIntent = intent;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.mContentText = text;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.mContentTitle = title;
            return this;
        }

        public Builder setPriority(int priority) {
            this.mPriority = priority;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            this.mSmallIcon = icon;
            return this;
        }

        public Builder setSound(Uri sound) {
            this.mSound = sound;
            return this;
        }

        public Builder setStyle(Style style) {
            this.mStyle = style;
            return this;
        }

        public Notification build() {
            Notification.Builder builder = new Notification.Builder(mContext, mChannelId)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setPriority(mPriority)
                    .setSound(mSound)
                    .setSmallIcon(mSmallIcon)
                    .setColor(mColor)
                    .setAutoCancel(mAutoCancel)
                    .setContentIntent(mContentIntent);
            if (mStyle != null) {
                builder.setStyle(mStyle.frameworkStyle());
            }
            return builder.build();
        }
    }

    public abstract static class Style {

        /** The framework style this one is handed on as. */
        abstract Notification.Style frameworkStyle();
    }

    /** No big text is set, so the expanded notification shows the content text. */
    public static class BigTextStyle extends Style {

        @Override
        Notification.Style frameworkStyle() {
            return new Notification.BigTextStyle();
        }
    }
}
