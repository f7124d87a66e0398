/*
 * Stand-in for the Audience Network SDK (it cannot be had here), written from its callers. The
 * rendered view is blank.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
