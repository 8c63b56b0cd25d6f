// Stand-in for Firebase In-App Messaging's com.google.firebase.inappmessaging.FirebaseInAppMessaging.
// A plain stand-in: it has no messages to show; it keeps the suppress flag.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();
    /**
     * No areMessagesSuppressed getter here, unlike Firebase's class.
     */
    private Boolean messagesSuppressed = Boolean.FALSE;

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = suppressed;
    }
}
