/*
 * Shows six semester tiles and a banner ad; tapping a tile opens Notes_List for that semester, but
 * only when a network is connected. onCreate initialises the Mobile Ads SDK and loads one banner
 * request into adView, with a listener that only logs its events. It also registers this activity
 * as the click listener of every tile. onClick maps the tapped tile's id to a semester string and
 * hands it to nextActivity. nextActivity checks connectivity and either shows the AlertConnection
 * dialog or starts the target with that string as the "sem" extra. The options menu offers about,
 * share and more-apps actions.
 */
package com.pelsavel.bscit;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import helper.AlertConnection;
import helper.VariousMethods;

public class Semesters_notes extends AppCompatActivity implements View.OnClickListener {
    LinearLayout sem1, sem2, sem3, sem4, sem5, sem6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semesters);
        setTitle("Notes");

        // The SDK is initialised with the app id from string resources before the first ad request
        // is built.
        MobileAds.initialize(this, getResources().getString(R.string.app_id_admob));

        // Get the ad view from the Activity layout
        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adRequest.isTestDevice(this);
        mAdView.loadAd(adRequest);
        // Set an AdListener for the AdView
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Called when an ad finishes loading.
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Called when an ad request fails.
                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                // Called when an ad opens an overlay that
                // covers the screen.
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Called when the user has left the app.
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Called when the user is about to return
                // to the app after tapping on an ad.
                Log.i("Ads", "onAdClosed");
            }
        });
        // All six tiles share this activity as their listener, so onClick tells them apart by view
        // id.
        sem1 = findViewById(R.id.sem1);
        sem1.setOnClickListener(this);
        sem2 = findViewById(R.id.sem2);
        sem2.setOnClickListener(this);
        sem3 = findViewById(R.id.sem3);
        sem3.setOnClickListener(this);
        sem4 = findViewById(R.id.sem4);
        sem4.setOnClickListener(this);
        sem5 = findViewById(R.id.sem5);
        sem5.setOnClickListener(this);
        sem6 = findViewById(R.id.sem6);
        sem6.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tile ids map to the strings "1" to "6", which Notes_List uses in its title and API
        // request; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.sem1:
                nextActivity(Notes_List.class, "1");
                break;
            case R.id.sem2:
                nextActivity(Notes_List.class, "2");
                break;
            case R.id.sem3:
                nextActivity(Notes_List.class, "3");
                break;
            case R.id.sem4:
                nextActivity(Notes_List.class, "4");
                break;
            case R.id.sem5:
                nextActivity(Notes_List.class, "5");
                break;
            case R.id.sem6:
                nextActivity(Notes_List.class, "6");
                break;
        }
    }

    /**
     * Takes the target class as a parameter, though every call here passes Notes_List;
     * connectivity is checked before launch, so the list screen is not opened offline.
     */
    public void nextActivity(Class nextActivity, String sem) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            AlertConnection.alert_connection(this);

        } else {
            startActivity(new Intent(this, nextActivity).putExtra("sem", sem));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_homepage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The about ids open about_us, the share ids share the app, more_apps lists other apps,
        // and other ids go to the superclass.
        int id = item.getItemId();


        if (id == R.id.about_us) {
            startActivity(new Intent(Semesters_notes.this, about_us.class));
            return true;
        }
        if (id == R.id.share_app) {
            VariousMethods.shareApp(this);
            return true;
        }
        if (id == R.id.about_us1) {
            startActivity(new Intent(Semesters_notes.this, about_us.class));
            return true;
        }
        if (id == R.id.share_app1) {
            VariousMethods.shareApp(this);
            return true;
        }
        if (id == R.id.more_apps) {
            VariousMethods.moreApps(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
