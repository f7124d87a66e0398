/*
 * Home screen with tiles that each open another activity, usually behind an AdManager
 * interstitial, plus a privacy consent dialog and an exit panel shown on back press. Interstitial
 * and banner are prepared only after ApplicationPrefs reports accepted privacy. Until then
 * onCreate shows the consent dialog, whose accept button builds them. initExitDialog wires the
 * panel once, and showDialog, slideUp and slideDown animate it over 300 ms. The same delay is
 * waited before the panel is hidden or the activity finishes.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Objects;

import net.mivorio.dev540689.app526689.AdManager.AdManager;
import net.mivorio.dev540689.app526689.Config;
import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.R;

public class ActivityMain extends AppCompatActivity {

    private AdManager adManager;
    private ApplicationPrefs applicationPrefs;

    /**
     * Full-screen exit overlay; tapping it outside the card closes the panel. It is assigned in
     * initExitDialog, which onCreate calls before any click or back press can reach showDialog.
     */
    View lytDialogExit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        adManager = new AdManager(ActivityMain.this);

        // Interstitials are not built before consent; onResume applies the same check to the
        // banner.
        if(!applicationPrefs.isAcceptPrivacy()) {
            setPrivacyAlert();
        } else {
            adManager.buildInterstitial();
        }

        initExitDialog();
        RelativeLayout back = findViewById(R.id.back);
        back.setVisibility(View.GONE);

        final ConstraintLayout listOnline = findViewById(R.id.ListOnline);
        final ConstraintLayout listOffline = findViewById(R.id.ListOfFlinE);
        final ConstraintLayout facebook = findViewById(R.id.button6_home);
        final ConstraintLayout privacy = findViewById(R.id.policy);
        final ConstraintLayout favouriteList = findViewById(R.id.favouriteList);
        final ConstraintLayout moreApps = findViewById(R.id.moreApps);
        final RelativeLayout settings = findViewById(R.id.settings);
        final RelativeLayout rateUs = findViewById(R.id.rate_us);

        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.app_name);

        // Starts ActivityList with the flag false, which selects its asset-based path.
        listOnline.setOnClickListener(view -> {
            Utils.setAnimationViews(view);
            final Intent intent = new Intent(getApplicationContext(), ActivityList.class);
            intent.putExtra(ActivityList.EXTRA_LIST_STATUS, false);
            if(adManager != null) {
                adManager.showInterstitial(view, () -> startActivity(intent));
            } else {
                startActivity(intent);
            }
        });

        // Opens mList with the status extra set to true.
        listOffline.setOnClickListener(view -> {
            Utils.setAnimationViews(view);
            final Intent intent = new Intent(getApplicationContext(), mList.class);
            intent.putExtra("EXTRA_LIST_STATUS",true);
            if(adManager != null) {
                adManager.showInterstitial(view, () -> startActivity(intent));
            } else {
                startActivity(intent);
            }
        });

        favouriteList.setOnClickListener(view -> {
            Utils.setAnimationViews(view);
            final Intent intent = new Intent(getApplicationContext(), ActivityFavourite.class);
            if(adManager != null) {
                adManager.showInterstitial(view, () -> startActivity(intent));
            } else {
                startActivity(intent);
            }
        });

        settings.setOnClickListener(view -> {
            Utils.setAnimationViews(view);
            final Intent intent = new Intent(getApplicationContext(), ActivitySettings.class);
            if(adManager != null) {
                adManager.showInterstitial(view, () -> startActivity(intent));
            } else {
                startActivity(intent);
            }
        });

        moreApps.setOnClickListener(view -> {
            Utils.setAnimationViews(view);
            final Intent intent = new Intent(getApplicationContext(), ActivityApps.class);
            if(adManager != null) {
                adManager.showInterstitial(view, () -> startActivity(intent));
            } else {
                startActivity(intent);
            }
        });

        rateUs.setOnClickListener(view -> {
            Utils.setAnimationViews(view);
            Utils.setRateApplication(getApplicationContext());
            // Rating is started before the ad, so the completion callback has nothing left to do.
            adManager.showInterstitial(view, () -> {

            });
        });

        facebook.setOnClickListener(view -> {
            Utils.setAnimationViews(view);
            final Intent intent = new Intent(getApplicationContext(), ActivityWebsite.class);
            if(adManager != null) {
                adManager.showInterstitial(view, () -> startActivity(intent));
            } else {
                startActivity(intent);
            }
        });

        privacy.setOnClickListener(view -> {
            Utils.setAnimationViews(view);
            final Intent intent = new Intent(getApplicationContext(), ActivityPrivacy.class);
            if(adManager != null) {
                adManager.showInterstitial(view, () -> startActivity(intent));
            } else {
                startActivity(intent);
            }
        });
    }

    /**
     * The dialog is non-cancelable, so the user must tap accept or the policy link. Accepting
     * stores the flag and builds banner and interstitial right away, because onResume has already
     * run without them. The policy link only closes the dialog without storing anything, so the
     * dialog appears again on the next onCreate.
     */
    private void setPrivacyAlert() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        alertDialogBuilder.setView(view).setCancelable(false);
        final AlertDialog privacyAlert = alertDialogBuilder.create();
        privacyAlert.show();
        Objects.requireNonNull(privacyAlert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.accepts).setOnClickListener(view1 -> {
            applicationPrefs.setAcceptPrivacy(true);
            adManager.buildBanner();
            adManager.buildInterstitial();
            privacyAlert.cancel();
        });

        view.findViewById(R.id.privacy).setOnClickListener(view1 -> {
            Utils.setPrivacyPolicyApplication(getApplicationContext(), Config.PRIVACY_POLICY_URL);
            privacyAlert.cancel();
        });
    }

    /**
     * Showing fades the overlay in and slides the card up from below main_content. Hiding reverses
     * both animations and sets the overlay GONE only after the 300 ms animations end, so it stays
     * visible while the card slides out.
     */
    public void showDialog(boolean show) {
        if (show) {
            lytDialogExit.setVisibility(View.VISIBLE);
            slideUp(findViewById(R.id.dialog_card_view));
            ObjectAnimator.ofFloat(lytDialogExit, View.ALPHA, 0.1f, 1.0f).setDuration(300).start();
        } else {
            slideDown(findViewById(R.id.dialog_card_view));
            ObjectAnimator.ofFloat(lytDialogExit, View.ALPHA, 1.0f, 0.1f).setDuration(300).start();
            new Handler(Looper.getMainLooper()).postDelayed(() -> lytDialogExit.setVisibility(View.GONE), 300);
        }
    }
    /**
     * Must run after setContentView and after adManager exists, because it looks up the panel
     * views and asks adManager to build a native ad.
     */
    public void initExitDialog() {

        final ConstraintLayout lytPanelView = findViewById(R.id.lyt_panel_view);
        lytDialogExit = findViewById(R.id.lyt_dialog_exit);
        final ConstraintLayout btn_cancel = findViewById(R.id.btn_cancel);
        final LinearLayout btn_exit = findViewById(R.id.btn_exit);
        final LinearLayout btn_minimize = findViewById(R.id.btn_minimize);


        adManager.isNativeNetworkAvailable();
        lytDialogExit.setOnClickListener(view -> showDialog(false));
        lytPanelView.setBackgroundResource(R.color.semiTransparentColor);

        adManager.buildNative();
        btn_exit.setOnClickListener(view -> {
            showDialog(false);
            // The 300 ms delay matches the slide, so the panel finishes closing before the
            // activity ends.
            new Handler(Looper.getMainLooper()).postDelayed(() -> finish(), 300);
        });
        btn_cancel.setOnClickListener(view -> {
            showDialog(false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> showDialog(false), 300);
        });
        btn_minimize.setOnClickListener(view -> {
            showDialog(false);
            Utils.setRateApplication(getApplicationContext());

        });
    }
    /**
     * Starts the card one full main_content height below its resting place and moves it to zero
     * offset. fillAfter keeps the end position once the animation stops. If main_content has not
     * been laid out, its height is 0 and the card appears without movement.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0, 0, findViewById(R.id.main_content).getHeight(), 0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
    /**
     * Mirror of slideUp: moves the card down by the main_content height and keeps it there.
     * Visibility is left unchanged; showDialog hides the overlay afterwards.
     */
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0, 0, 0, findViewById(R.id.main_content).getHeight());
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * An open drawer is closed first. Otherwise a fragment is popped, and popping the last one
     * also shows the exit panel. With no fragments on the stack, the exit panel is shown instead
     * of the activity finishing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.sliding_layout);
        int backStackEntry = getSupportFragmentManager().getBackStackEntryCount();
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (backStackEntry != 0) {
            getSupportFragmentManager().popBackStack();
            if (backStackEntry == 1) {
                showDialog(true);
            }
        } else {
            lytDialogExit.setVisibility(View.VISIBLE);
            showDialog(true);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Same consent gate as onCreate, checked on every return so the banner starts once privacy
        // is accepted.
        if(applicationPrefs.isAcceptPrivacy()) {
            adManager.buildBanner();
        }
    }

    /**
     * The banner is released only when adManager was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adManager != null) {
            adManager.onDestroyBanner();
        }
    }
}
