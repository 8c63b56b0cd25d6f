// Stand-in for d.c.e.x.g0, the obfuscated name of Firebase Messaging's RemoteMessage, read from
// the extras of the message intent: gcm.n.* (or gcm.notification.*) keys are the notification,
// the keys that are not google.*, gcm.*, from, message_type or collapse_key are the data.
package d.c.e.x;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class g0 {
    private final Bundle extras;

    public g0(Bundle extras) {
        this.extras = extras;
    }

    /** getData. */
    public Map<String, String> i() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** getNotification: null when the message has no notification part. */
    public Notification j() {
        for (String key : extras.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return new Notification(notificationValue("title"), notificationValue("body"), notificationValue("android_channel_id"));
            }
        }
        return null;
    }

    private String notificationValue(String name) {
        String value = extras.getString("gcm.n." + name);
        return value != null ? value : extras.getString("gcm.notification." + name);
    }

    /** RemoteMessage.Notification. */
    public static class Notification {
        /** title. */
        public final String a;
        /** body. */
        public final String b;
        /** channelId. */
        public final String c;

        Notification(String a, String b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
