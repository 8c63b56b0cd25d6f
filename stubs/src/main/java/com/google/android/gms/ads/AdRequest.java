// Stand-in for AdMob's com.google.android.gms.ads.AdRequest and AdRequest.Builder. A plain
// stand-in: no ad is ever served, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    /**
     * This Builder takes no options, unlike AdMob's.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
