/*
 * Stand-in for the Google Mobile Ads class of this name (ads are not rebuilt here): only the
 * members the app calls. No ad ever loads, so no callback is made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
