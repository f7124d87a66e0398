/*
 * Launcher screen. It starts the consent check and, once ConsentManager reports either way,
 * fetches the online data. The three track lists are kept in the static lists below for the list
 * screens; then ActivityMain opens, with UpdateActivity over it when the settings announce a
 * version code above this app's own. A failed fetch opens ActivityMain alone.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import net.mivorio.dev540689.app526689.AdManager.ConsentManager.ConsentManager;
import net.mivorio.dev540689.app526689.AdManager.ConsentManager.ConsentStatus;
import net.mivorio.dev540689.app526689.Config;
import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;
import net.mivorio.dev540689.app526689.Helper.ConnectionHelper;
import net.mivorio.dev540689.app526689.Interfaces.OnConnectionListener;
import net.mivorio.dev540689.app526689.Models.AppsModels;
import net.mivorio.dev540689.app526689.Models.AudioModels;
import net.mivorio.dev540689.app526689.R;

public class ActivitySplash extends AppCompatActivity {

    public static List<AudioModels> onlinePlayList = new ArrayList<>(),
            onlinePlayList1 = new ArrayList<>(),
            onlinePlayList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Set right after construction, before the asynchronous consent update reports.
        new ConsentManager(this).setConsentStatus(new ConsentStatus() {
            @Override
            public void ConsentSuccessfully(String message) {
                readOnlineData();
            }

            @Override
            public void ConsentError(String message) {
                readOnlineData();
            }
        });
    }

    private void readOnlineData() {
        new ConnectionHelper(this, Config.ONLINE_LINK).setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<AudioModels> tracks, List<AudioModels> tracks1, List<AudioModels> tracks2, List<AppsModels> apps) {
                onlinePlayList = tracks;
                onlinePlayList1 = tracks1;
                onlinePlayList2 = tracks2;
                int versionCode = 0;
                try {
                    versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                openApp(new ApplicationPrefs(ActivitySplash.this).getVersionCode() > versionCode);
            }

            @Override
            public void onConnectionFailed(String message) {
                openApp(false);
            }
        });
    }

    private void openApp(boolean update) {
        startActivity(new Intent(this, ActivityMain.class));
        if (update) {
            startActivity(new Intent(this, UpdateActivity.class));
        }
        finish();
    }
}
