/*
 * Sends a non-fatal exception to Firebase Crashlytics, so a screen that cannot be built is logged
 * while the app keeps running.
 */
package com.dalvarel.gpul;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ErrorReporter {

    /**
     * Reports that a screen could not be shown because its fragment or container was missing.
     */
    public static void reportGuiError() {
        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("GUI error: no fragment or container"));
    }
}
