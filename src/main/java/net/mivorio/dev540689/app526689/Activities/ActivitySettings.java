/*
 * Settings screen with one row: "Playlists" opens MenuNit, the only way to it.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.mivorio.dev540689.app526689.R;

public class ActivitySettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        findViewById(R.id.back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.settings);

        // Inside the lambda, this is the enclosing activity, so it serves as the Intent's context;
        // MenuNit opens on top of this screen.
        findViewById(R.id.playlists).setOnClickListener(view -> startActivity(new Intent(this, MenuNit.class)));
    }
}
