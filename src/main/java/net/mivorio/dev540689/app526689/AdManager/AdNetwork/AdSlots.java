/*
 * Where the network managers put their views: a banner replaces the one in the screen's bodyBanner,
 * and a loaded native view replaces its placeholder in the native slot.
 */
package net.mivorio.dev540689.app526689.AdManager.AdNetwork;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import net.mivorio.dev540689.app526689.R;

class AdSlots {

    static void placeBanner(Activity activity, View adView) {
        ViewGroup bodyBanner = activity.findViewById(R.id.bodyBanner);
        bodyBanner.removeAllViews();
        bodyBanner.addView(adView);
    }

    static void placeNative(View shimmer, ViewGroup container, View nativeView) {
        shimmer.setVisibility(View.GONE);
        container.removeAllViews();
        container.addView(nativeView);
    }
}
