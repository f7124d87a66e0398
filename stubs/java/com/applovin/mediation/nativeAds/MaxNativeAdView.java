/*
 * Stand-in for the AppLovin MAX SDK (it cannot be had here), written from its callers. A blank
 * view.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
