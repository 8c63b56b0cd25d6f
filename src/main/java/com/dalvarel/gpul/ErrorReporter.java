package com.dalvarel.gpul;

import app.base.support.crash.CrashReporter;

public class ErrorReporter {

    /**
     * Reports that a screen could not be shown because its fragment or container was missing.
     */
    public static void reportGuiError() {
        CrashReporter.getInstance().recordException(new IllegalStateException("GUI error: no fragment or container"));
    }
}
