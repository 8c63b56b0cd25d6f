// Stand-in for c.i.b.k, the obfuscated name of androidx.core.app.NotificationCompat.BigTextStyle
// (core): handed on as the framework's Notification.BigTextStyle. No big text is set, so the expanded
// notification shows the content text.
package c.i.b;

import android.app.Notification;

public class k {

    Notification.Style build() {
        return new Notification.BigTextStyle();
    }
}
