/*
 * Stand-in for the Audience Network SDK (it cannot be had here), written from its callers. A blank
 * placeholder banner; loading reports nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
