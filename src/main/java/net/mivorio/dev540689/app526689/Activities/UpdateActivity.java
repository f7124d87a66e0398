/*
 * Shows an update prompt with the toolbar back button hidden and two ways out. The update button
 * opens the deep link saved in ApplicationPrefs, and a close button finishes the activity. Before
 * starting the link, openLink asks the PackageManager whether any activity can handle it, and
 * shows a toast if none can.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.List;

import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;
import net.mivorio.dev540689.app526689.R;

public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.update_now_button);
        RelativeLayout back = findViewById(R.id.back);
        back.setVisibility(View.GONE);
        ApplicationPrefs appPrefs = new ApplicationPrefs(getApplicationContext());

        LinearLayout update = findViewById(R.id.update);
        RelativeLayout close = findViewById(R.id.close);

        // The link is read at click time, so a value saved after onCreate is used; an empty link
        // does nothing.
        update.setOnClickListener(v -> {
            String link = appPrefs.getDeepLink();
            if (!link.isEmpty()) {
                openLink(link);
            }
        });
        close.setOnClickListener(v -> finish());
    }


    private void openLink(String deepLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(deepLink));
        // NEW_TASK together with CLEAR_TASK starts the handling activity in a new task that is
        // emptied first.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentAvailable(intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "There is no app available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when at least one activity that accepts CATEGORY_DEFAULT resolves the intent,
     * so openLink can show a toast instead of calling startActivity with no handler.
     */
    private boolean isIntentAvailable(Intent intent) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private void hideUIFeature() {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        getWindow().getDecorView().setOnApplyWindowInsetsListener((v, windowInsets) -> {
            controller.hide(WindowInsetsCompat.Type.systemBars());
            return v.onApplyWindowInsets(windowInsets);
        });
    }
}
