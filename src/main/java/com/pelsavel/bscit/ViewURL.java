package com.pelsavel.bscit;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a page of the site in a WebView. The "url" extra names the page: "feedback" or "forum".
 */
public class ViewURL extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        boolean forum = "forum".equals(getIntent().getStringExtra("url"));
        setTitle(forum ? "Forums" : "Feedback");

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(forum ? R.string.forum_url : R.string.feedback_url));
    }
}
