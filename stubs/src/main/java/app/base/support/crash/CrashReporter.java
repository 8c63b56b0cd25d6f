// Stand-in for the crash-report service the app reports caught exceptions to (Firebase
// Crashlytics' recordException). A plain stand-in: the exception is written to the log.
package app.base.support.crash;

import android.util.Log;

public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.e("CrashReporter", "Non-fatal exception", throwable);
    }
}
