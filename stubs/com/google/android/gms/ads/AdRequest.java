/*
 * Stand-in for the Google Mobile Ads class of this name (ads are not rebuilt here): only the
 * members the app calls. A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
