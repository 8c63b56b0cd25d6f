// Stand-in for d.c.e.t.q, the obfuscated name of Firebase In-App Messaging's
// FirebaseInAppMessaging. A plain stand-in: it has no messages to show; it keeps the suppress flag.
package d.c.e.t;

public class q {
    private static final q instance = new q();
    private Boolean messagesSuppressed = Boolean.FALSE;

    /** getInstance. */
    public static q a() {
        return instance;
    }

    /** setMessagesSuppressed. */
    public void b(Boolean suppressed) {
        messagesSuppressed = suppressed;
    }
}
