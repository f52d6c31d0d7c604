/*
 * Shows a Drive-hosted PDF in a WebView and offers download, share and reload buttons; the file id
 * comes from the launching intent under "link". onCreate configures the WebView, then picks one of
 * two paths by connectivity. Online, it loads the Drive viewer page and installs
 * InAppWebViewClient. Offline, it loads the bundled intconn.html page and raises a connection
 * alert. ProgressChromeClient feeds load progress into the progress bar through setValue, and the
 * refresh button repeats the same connectivity choice so the page can be reloaded once the network
 * returns.
 */
package com.pelsavel.bscit;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

import helper.AlertConnection;
import helper.VariousMethods;

public class Viewpdf extends AppCompatActivity {

    WebView webView;
    private ProgressBar progress;
    private InterstitialAd mInterstitialAd;
    ConnectivityManager conMgr;
    NetworkInfo netInfo;
    String id, link, file_name;
    String pdfUrl;
    String store = "https://play.google.com/store/apps/details?id=com.pelsavel.bscit";
    VariousMethods vm = new VariousMethods();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpdf);

        setTitle("View");

        // Both extras stay null when the intent carries no bundle; link is later concatenated into
        // both the viewer URL and the download URL.
        if (getIntent().getExtras() != null) {
            link = getIntent().getExtras().getString("link");
            file_name = getIntent().getExtras().getString("file_name");
        }

        webView = findViewById(R.id.viewpdf);
        progress = findViewById(R.id.progressBar);

        webView.setWebChromeClient(new ProgressChromeClient());
        // The chrome client reports progress from 0 to 100, so a max of 100 lets each value be
        // shown without scaling.
        progress.setMax(100);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even a stale one, and
        // uses the network only otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setEnableSmoothTransition(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Connectivity is read here, and again by the refresh button.
        netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            webView.loadUrl("https://drive.google.com/file/d/" + link + "/view");

            // Starts the bar at zero; ProgressChromeClient then moves it as the page loads.
            progress.setProgress(0);
            webView.setWebViewClient(new InAppWebViewClient());
        } else {
            webView.loadUrl("file:///android_asset/intconn.html");
            AlertConnection.alert_connection(Viewpdf.this);
        }

        final ImageButton download = findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download uses the uc?export=download form of the same id, not the viewer URL
                // shown in the WebView.
                pdfUrl = "https://drive.google.com/uc?export=download&id=" + link;
                vm.DownloadPdf(pdfUrl, file_name, Viewpdf.this);
            }
        });

        final ImageButton share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VariousMethods.shareApp(Viewpdf.this);
            }
        });

        final ImageButton refresh = findViewById(R.id.imageButton5);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reads connectivity afresh, so a network that came back after launch is
                // picked up here.
                netInfo = conMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    webView.setWebChromeClient(new ProgressChromeClient());
                    progress.setMax(100);
                    webView.loadUrl("https://drive.google.com/file/d/" + link + "/view");

                    // Clears the value left by the earlier load so the bar restarts from zero for
                    // this one.
                    progress.setProgress(0);
                    webView.setWebViewClient(new InAppWebViewClient());
                } else {
                    webView.loadUrl("file:///android_asset/intconn.html");
                    AlertConnection.alert_connection(Viewpdf.this);
                }
            }
        });
    }

    /**
     * Keeps followed links inside this WebView: each URL is loaded here, and returning true tells
     * the WebView that the navigation was handled.
     */
    private class InAppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Only passes load progress to setValue.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            setValue(newProgress);
            super.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * Called by ProgressChromeClient with values from 0 to 100; for example, 60 fills the bar to
     * 60 of its max of 100.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }
}
