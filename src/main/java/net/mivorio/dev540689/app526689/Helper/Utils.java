/*
 * Static helpers: a click animation, store and web links (started with NEW_TASK, since callers
 * pass application contexts) and a network check.
 */
package net.mivorio.dev540689.app526689.Helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class Utils {

    public static void setAnimationViews(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.4f, 1f);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    public static void setRateApplication(Context context) {
        installAppByPackage(context, context.getPackageName());
    }

    public static void setPrivacyPolicyApplication(Context context, String url) {
        openLink(context, url);
    }

    public static boolean connectionChecker(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void installAppByLink(Context context, String link) {
        openLink(context, link);
    }

    /**
     * Opens the store app on the package's page, or the Play web page when no store app exists.
     */
    public static void installAppByPackage(Context context, String packageName) {
        try {
            openLink(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            openLink(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    private static void openLink(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
