/*
 * Shows the privacy policy at Config.PRIVACY_POLICY_URL in a WebView under the toolbar.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.mivorio.dev540689.app526689.Config;
import net.mivorio.dev540689.app526689.R;

public class ActivityPrivacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        findViewById(R.id.back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.privacy_policy);

        WebView webView = findViewById(R.id.myWebView);
        // Keeps links and redirects inside this view instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Config.PRIVACY_POLICY_URL);
    }
}
