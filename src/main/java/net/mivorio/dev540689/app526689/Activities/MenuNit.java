/*
 * Menu screen with three tiles, each opening its own list activity with EXTRA_LIST_STATUS set to
 * true, after an interstitial ad whenever adManager is set. The interstitial is prepared in
 * onCreate; banner and native ads are built on each resume and the banner is released on destroy.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.mivorio.dev540689.app526689.AdManager.AdManager;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.R;

public class MenuNit extends AppCompatActivity {

    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_nit);

        adManager = new AdManager(this);
        adManager.buildInterstitial();

        RelativeLayout playList = findViewById(R.id.playList_online);
        RelativeLayout playList1 = findViewById(R.id.playList_online1);
        RelativeLayout playList2 = findViewById(R.id.playList_online2);
        RelativeLayout close = findViewById(R.id.back);
        close.setOnClickListener(view -> {
            finish();
            Utils.setAnimationViews(view);
        });
        TextView tv_title = findViewById(R.id.toolbar_title);
        tv_title.setText(R.string.player_title1);
        // The Intent is built before the ad, so the callback only has to start it; when adManager
        // is set, startActivity runs from the showInterstitial callback instead of right away.
        playList.setOnClickListener(v -> {
           Utils.setAnimationViews(v);
            Intent player = new Intent(getApplicationContext(), mList.class);
            player.putExtra(mList.EXTRA_LIST_STATUS, true);
            if (adManager != null) {
                    adManager.showInterstitial(v, () ->
                            startActivity(player));
            } else {
                startActivity(player);
            }
        });
        playList1.setOnClickListener(v -> {
            Utils.setAnimationViews(v);
            Intent player = new Intent(getApplicationContext(), mList1.class);
            // This literal key has the same value as mList.EXTRA_LIST_STATUS and must be kept in
            // step with that constant.
            player.putExtra("EXTRA_LIST_STATUS", true);
            if (adManager != null) {
                adManager.showInterstitial(v, () -> startActivity(player));
            } else {
                startActivity(player);
            }
        });
        playList2.setOnClickListener(v -> {
            Utils.setAnimationViews(v);
            Intent player = new Intent(getApplicationContext(), mList2.class);
            player.putExtra("EXTRA_LIST_STATUS", true);
            if (adManager != null) {
                adManager.showInterstitial(v, () -> startActivity(player));
            } else {
                startActivity(player);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from building the ads is discarded, so these ad calls cannot stop the
        // resume.
        try {
            adManager.buildBanner();
            adManager.buildNative();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner built in onResume; exceptions are discarded here as well.
        try {
            adManager.onDestroyBanner();
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
