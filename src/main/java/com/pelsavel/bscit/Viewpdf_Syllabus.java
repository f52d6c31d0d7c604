/*
 * Fetches syllabus details from the app's REST API, using the key passed in the launching intent
 * under "link", then shows the returned Drive file in a WebView with download, share and reload
 * buttons. onCreate only prepares a spinner dialog and calls getDataFromApi, which queues a
 * Retrofit request. On success, the callback stores the first entry's location in id and a
 * year-based name in file_name, then calls setUp. setUp configures the WebView and wires the
 * buttons, so those buttons have no listeners until a successful response arrives. Each path
 * through getDataFromApi dismisses the dialog, and each error path shows one alert chosen by the
 * kind of failure.
 */
package com.pelsavel.bscit;

import android.app.ProgressDialog;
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

import api.APIService;
import api.APIUrl;

import helper.AlertConnection;
import helper.VariousMethods;

import models.Syllabuss;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Viewpdf_Syllabus extends AppCompatActivity {

    WebView webView;
    private ProgressBar progress;
    ConnectivityManager conMgr;
    NetworkInfo netInfo;
    /**
     * id is filled from the API response, not from the intent; link holds the intent value that is
     * sent as the API parameter.
     */
    String id, link, file_name;
    String pdfURL;
    ProgressDialog progressDialog;
    VariousMethods vm = new VariousMethods();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpdf);

        setTitle("View");

        // getExtras is used without a null check, so this activity must be started with a bundle
        // that holds "link".
        link = getIntent().getExtras().getString("link");

        // The dialog is built here but shown only by getDataFromApi, once a connection is
        // confirmed.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        getDataFromApi();
    }

    /**
     * Queues the request and returns at once; the results reach id, file_name and the screen only
     * inside the callbacks below.
     */
    public void getDataFromApi() {
        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            progressDialog.show();

            // Gson turns the JSON reply into a Syllabuss object; a new Retrofit instance is built
            // on every call.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIUrl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APIService service = retrofit.create(APIService.class);

            Call<Syllabuss> call = service.getSyllabus(link);

            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // views and dialogs directly.
            call.enqueue(new Callback<Syllabuss>() {
                @Override
                public void onResponse(Call<Syllabuss> call, Response<Syllabuss> response) {
                    if (response.isSuccessful()) {
                        // Only the first syllabus entry is read; its location is the Drive file id
                        // that setUp uses for both the viewer URL and the download URL.
                        id = response.body().getSyllabus().get(0).getLocation();
                        // Unknown semester values leave file_name unchanged
                        switch (response.body().getSyllabus().get(0).getSem()) {
                            // Maps the semester pair to a year file name by exact string match;
                            // for example, "3-4" becomes sy-syllabus.pdf.
                            case "1-2":
                                file_name = "fy-syllabus.pdf";
                                break;

                            case "3-4":
                                file_name = "sy-syllabus.pdf";
                                break;

                            case "5-6":
                                file_name = "ty-syllabus.pdf";
                                break;
                        }
                        // setUp must run after id is set, because it builds the viewer URL from
                        // id.
                        setUp();
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        // For a non-success reply, 404 and 500 each get their own alert, and every
                        // other code gets the generic one.
                        switch (response.code()) {
                            case 404:
                                AlertConnection.not_found(Viewpdf_Syllabus.this);
                                break;

                            case 500:
                                AlertConnection.server_down(Viewpdf_Syllabus.this);
                                break;

                            default:
                                AlertConnection.unknown_error(Viewpdf_Syllabus.this);
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<Syllabuss> call, Throwable t) {
                    progressDialog.dismiss();
                    AlertConnection.unknown_error(Viewpdf_Syllabus.this);
                }
            });
        } else {
            // The dialog has not been shown on this path; only the connection alert is raised.
            progressDialog.dismiss();
            AlertConnection.alert_connection(Viewpdf_Syllabus.this);
        }
    }

    /**
     * Runs once per successful response: it looks up the views, applies the WebView settings and
     * loads the Drive viewer page for id.
     */
    public void setUp() {
        webView = findViewById(R.id.viewpdf);
        progress = findViewById(R.id.progressBar);

        webView.setWebChromeClient(new ProgressChromeClient());
        progress.setMax(100);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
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

        // Connectivity is checked again here because the request may have taken a while; offline,
        // the bundled intconn.html page is shown instead.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            webView.loadUrl("https://drive.google.com/file/d/" + id + "/view");

            progress.setProgress(0);
            webView.setWebViewClient(new InAppWebViewClient());
        } else {
            webView.loadUrl("file:///android_asset/intconn.html");

            AlertConnection.alert_connection(Viewpdf_Syllabus.this);
        }

        final ImageButton download = findViewById(R.id.download);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads the direct-download form of the fetched id, e.g.
                // uc?export=download&id=xyz, under the year's file name.
                pdfURL = "https://drive.google.com/uc?export=download&id=" + id;
                vm.DownloadPdf(pdfURL, file_name, Viewpdf_Syllabus.this);
            }
        });

        final ImageButton share = findViewById(R.id.share);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VariousMethods.shareApp(Viewpdf_Syllabus.this);
            }
        });

        final ImageButton refresh = findViewById(R.id.imageButton5);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each refresh tap re-reads connectivity and reloads the same id; no new API
                // request is made.
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    webView.setWebChromeClient(new ProgressChromeClient());
                    progress.setMax(100);
                    webView.loadUrl("https://drive.google.com/file/d/" + id + "/view");

                    progress.setProgress(0);
                    webView.setWebViewClient(new InAppWebViewClient());
                } else {
                    webView.loadUrl("file:///android_asset/intconn.html");
                    AlertConnection.alert_connection(Viewpdf_Syllabus.this);
                }
            }
        });
    }

    /**
     * Loads each followed link in this WebView and returns true, so the link is not handed to
     * another app.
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
     * Receives values from 0 to 100 from ProgressChromeClient; it relies on setUp having assigned
     * progress first.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }
}
