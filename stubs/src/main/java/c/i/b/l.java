// Stand-in for c.i.b.l, the obfuscated name of androidx.core.app.NotificationCompat.Builder (core):
// builds through the framework's Notification.Builder.
package c.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class l {

    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private k style;
    private Uri sound;
    private boolean autoCancel;

    /** Content intent. */
    public PendingIntent f;
    /** Priority. */
    public int i;
    /** Color. */
    public int n;
    /** The notification whose icon the builder uses. */
    public Notification r = new Notification();

    public l(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** setAutoCancel. */
    public l c(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /** setContentText. */
    public l d(CharSequence text) {
        this.text = text;
        return this;
    }

    /** setContentTitle. */
    public l e(CharSequence title) {
        this.title = title;
        return this;
    }

    /** setSound. */
    public l g(Uri sound) {
        this.sound = sound;
        return this;
    }

    /** setStyle. */
    public l h(k style) {
        this.style = style;
        return this;
    }

    /** build. */
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(i)
                .setSound(sound)
                .setSmallIcon(r.icon)
                .setColor(n)
                .setAutoCancel(autoCancel)
                .setContentIntent(f);
        if (style != null) {
            builder.setStyle(style.build());
        }
        return builder.build();
    }
}
