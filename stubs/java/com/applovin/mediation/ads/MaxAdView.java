/*
 * Stand-in for the AppLovin MAX SDK (it cannot be had here), written from its callers. A blank
 * placeholder banner; loading reports nothing.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
