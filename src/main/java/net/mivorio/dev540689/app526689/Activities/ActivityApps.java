/*
 * Lists the promoted apps of the online data in AdapterAd, in the activity_list layout. The
 * shimmer shows while the data is fetched; a failed fetch shows the failed panel, whose reconnect
 * button fetches again.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.mivorio.dev540689.app526689.Adapaters.AdapterAd;
import net.mivorio.dev540689.app526689.Config;
import net.mivorio.dev540689.app526689.Helper.ConnectionHelper;
import net.mivorio.dev540689.app526689.Interfaces.OnConnectionListener;
import net.mivorio.dev540689.app526689.Models.AppsModels;
import net.mivorio.dev540689.app526689.Models.AudioModels;
import net.mivorio.dev540689.app526689.R;

public class ActivityApps extends AppCompatActivity {

    /**
     * Holds the list; readApps hides it until a fetch succeeds, so it never shows together with
     * the shimmer.
     */
    private RecyclerView recyclerView;
    /**
     * After any fetch ends, the shimmer is hidden and exactly one of the list and the failed panel
     * is visible.
     */
    private View recyclerShimmer, failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        findViewById(R.id.back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.more_apps);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerShimmer = findViewById(R.id.item_list_shimmer);
        failed = findViewById(R.id.failed);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Retry reuses readApps, so each tap resets the three panels and starts a new request with
        // a new ConnectionHelper.
        findViewById(R.id.reconnect).setOnClickListener(view -> readApps());
        readApps();
    }

    /**
     * Puts the screen in its loading state before the request; hiding failed here is what clears
     * the error panel on a retry.
     */
    private void readApps() {
        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);
        // Only the apps list of the reply is used here; the three track lists passed to the
        // callback are ignored.
        new ConnectionHelper(this, Config.ONLINE_LINK).setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<AudioModels> tracks, List<AudioModels> tracks1, List<AudioModels> tracks2, List<AppsModels> apps) {
                recyclerShimmer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Each success installs a new AdapterAd, replacing the one from any earlier fetch.
                recyclerView.setAdapter(new AdapterAd(ActivityApps.this, apps));
            }

            @Override
            public void onConnectionFailed(String message) {
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });
    }
}
