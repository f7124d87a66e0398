/*
 * Hosts a full-screen WebView that opens the address stored in ApplicationPrefs, and shows a
 * fallback panel instead when neither Wi-Fi nor mobile data is connected. onCreate wires the parts
 * together: pull-to-refresh reloads the page, and a scroll listener allows that gesture only at
 * the top of the page. The WebViewClient keeps navigation inside the view and stops the refresh
 * spinner, while the WebChromeClient drives the progress bar and dialog. A download listener hands
 * files to the system DownloadManager once storage permission is granted. checkConnection does
 * both the first load and the retry, and onSaveInstanceState and onCreate carry the page history
 * across recreation.
 */
package net.mivorio.dev540689.app526689.Activities;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import net.mivorio.dev540689.app526689.AdManager.AdManager;
import net.mivorio.dev540689.app526689.Helper.ApplicationPrefs;
import net.mivorio.dev540689.app526689.Helper.Utils;
import net.mivorio.dev540689.app526689.R;

public class ActivityWebsite extends AppCompatActivity {

    /**
     * Supplies the start URL that checkConnection reads, so it must be created before
     * checkConnection first runs in onCreate.
     */
    private ApplicationPrefs applicationPrefs;

    WebView webView;
    Button btnNoInternetConnection;
    ProgressDialog progressDialog;
    ProgressBar progressBarWeb;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Fallback panel that checkConnection shows in place of the WebView when no network is
     * connected.
     */
    RelativeLayout relativeLayout;

    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        adManager = new AdManager(this);
        adManager.buildInterstitial();

        RelativeLayout close = findViewById(R.id.back);
        close.setOnClickListener(view -> {
            finish();
            Utils.setAnimationViews(view);
        });

        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText(R.string.button6_home);

        // Lets the window paint the status and navigation bar backgrounds itself.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        webView = findViewById(R.id.myWebView);
        progressBarWeb = findViewById(R.id.progressBar);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Please Wait");

        btnNoInternetConnection = findViewById(R.id.btnNoConnection);
        relativeLayout = findViewById(R.id.relativeLayout);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.YELLOW, Color.GREEN);
        // The swipe reloads the current page, not the start URL; onPageFinished stops the spinner
        // it shows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        // JavaScript and DOM storage let script-driven pages run; overview mode with a wide
        // viewport fits the page width to the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // On recreation, the back/forward history saved in onSaveInstanceState is restored instead
        // of loading the start URL, so checkConnection below is skipped on that path.
        if (savedInstanceState != null)
            webView.restoreState(savedInstanceState);
        else {
            checkConnection();
        }
        // Refresh is enabled only when the page is scrolled to the very top (scrollY 0), so a
        // downward drag in the middle of a page scrolls the content instead of reloading it.
        webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (webView.getScrollY() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // Runs when the page links to content the WebView cannot display; the storage permission
        // is checked every time, before anything is queued.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Dexter.withActivity(ActivityWebsite.this).
                        withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                        withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                // The request carries the WebView's cookies and user agent for
                                // this URL, so a server that ties the file to the browsing session
                                // serves it the same way. The name comes from
                                // URLUtil.guessFileName using the Content-Disposition header and
                                // the MIME type, the file goes into the public Downloads folder,
                                // and a notification stays visible during and after the download.
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                request.setMimeType(mimetype);
                                String cookies = CookieManager.getInstance().getCookie(url);
                                request.addRequestHeader("cookie", cookies);
                                request.addRequestHeader("User-Agent", userAgent);
                                request.setDescription("Downloading File.....");
                                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

                                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                dm.enqueue(request);
                                Toast.makeText(ActivityWebsite.this, "Downloading File..", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {}

                            // Continuing the token shows no custom explanation and lets the system
                            // permission prompt go ahead.
                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the pull-to-refresh spinner when any page load completes, whether or not a
                // swipe started it.
                swipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress update shows the bar and the dialog; at 100 both are hidden and
                // the activity title becomes the page title.
                progressBarWeb.setVisibility(View.VISIBLE);
                progressBarWeb.setProgress(newProgress);
                setTitle("Loading...");
                progressDialog.show();
                if (newProgress == 100) {
                    progressBarWeb.setVisibility(View.GONE);
                    setTitle(view.getTitle());
                    progressDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // The retry button runs the connectivity check again, which loads the start URL and swaps
        // the panels if a network is now up.
        btnNoInternetConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
            }
        });
    }

    /**
     * Checks Wi-Fi first, then mobile. Either connected network loads the start URL from
     * ApplicationPrefs and shows the WebView; otherwise the WebView is hidden and the fallback
     * panel is shown. Each successful call loads the start URL again rather than the current page.
     */
    public void checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Either network type may be absent on the device
        if (wifiInfo != null && wifiInfo.isConnected()) {
            webView.loadUrl(applicationPrefs.getWEBUrl());
            webView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
        } else if (mobileNwInfo != null && mobileNwInfo.isConnected()) {
            webView.loadUrl(applicationPrefs.getWEBUrl());
            webView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView's history into the bundle that onCreate passes to restoreState when
        // the activity is recreated.
        webView.saveState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is built on every resume, not only the first one.
        adManager.buildBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog still showing when the screen closes mid-load.
        progressDialog.dismiss();
        // Releases the banner built in onResume.
        if (adManager != null) {
            adManager.onDestroyBanner();
        }
    }
}
