/*
 * Displays a fixed college-list PDF from a hard-coded URL, rendered through the Google Docs
 * embedded viewer inside a WebView, with download, share and reload buttons. Nothing is read from
 * the intent: onCreate sets both the file URL and the name the file is saved under. Online, the
 * viewer page is loaded and progress is reported to the bar. Offline, the bundled intconn.html
 * page and a connection alert are shown, and the refresh button makes the same choice again.
 */
package com.pelsavel.bscit;

import android.content.Context;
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

import helper.AlertConnection;
import helper.VariousMethods;

public class Viewpdf_college extends AppCompatActivity {

    WebView webView;
    private ProgressBar progress;
    String pdfURL, file_name;
    VariousMethods vm = new VariousMethods();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpdf);

        // The same URL serves two roles: it is embedded as the url parameter of the viewer page,
        // and it is handed unchanged to the downloader.
        pdfURL = "https://dl.dropboxusercontent.com/s/diln9gpi629s3mg/BSc%28IT%29_college_list.pdf?dl=0";
        file_name = "colleges_bscit.pdf";

        webView = findViewById(R.id.viewpdf);
        progress = findViewById(R.id.progressBar);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A cached copy is used whenever one is present, so a page loaded once can be reopened
        // without the network.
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

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            // The progress client is installed only on the connected path, so when offline the bar
            // is left untouched until a refresh succeeds.
            webView.setWebChromeClient(new ProgressChromeClient());
            progress.setMax(100);
            // gview with embedded=true renders the document at the given url as a web page,
            // because the WebView does not display PDFs itself.
            webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + pdfURL);

            progress.setProgress(0);
            webView.setWebViewClient(new InAppWebViewClient());
        } else {
            webView.loadUrl("file:///android_asset/intconn.html");
            AlertConnection.alert_connection(Viewpdf_college.this);
        }

        final ImageButton download = findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads the raw file from pdfURL, not the viewer page, and saves it as
                // colleges_bscit.pdf.
                vm.DownloadPdf(pdfURL, file_name, Viewpdf_college.this);
            }
        });

        final ImageButton share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VariousMethods.shareApp(Viewpdf_college.this);
            }
        });

        final ImageButton refresh = findViewById(R.id.imageButton5);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is read anew on every tap instead of reusing the value from
                // onCreate.
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    webView.setWebChromeClient(new ProgressChromeClient());
                    progress.setMax(100);
                    webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + pdfURL);

                    progress.setProgress(0);
                    webView.setWebViewClient(new InAppWebViewClient());
                } else {
                    webView.loadUrl("file:///android_asset/intconn.html");
                    AlertConnection.alert_connection(Viewpdf_college.this);
                }
            }
        });
    }

    /**
     * Loading the URL here and returning true keeps every followed link inside this WebView.
     */
    private class InAppWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            setValue(newProgress);
            super.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * Maps the chrome client's 0 to 100 directly onto the bar, whose max is 100; for example, 25
     * shows the bar a quarter full.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }
}
