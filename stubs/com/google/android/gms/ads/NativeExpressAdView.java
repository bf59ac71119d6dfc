/*
 * Stand-in for the Google Mobile Ads class of this name (ads are not rebuilt here): only the
 * members the app calls. Like the AdView stand-in, a plain view that loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
