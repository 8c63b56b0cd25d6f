// Stand-in for the Consent SDK's com.google.ads.consent.ConsentInformation. A plain stand-in: it
// has no consent server to ask, so the user's location stays unknown (which counts as needing
// consent) and no consent is ever stored.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** The location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        // Fixed true; the Consent SDK answers from its last consent info update.
        return true;
    }

    /** Resets the consent status to unknown; the stand-in stores none. */
    public void reset() {
    }
}
