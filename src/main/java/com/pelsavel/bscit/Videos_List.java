/*
 * Fetches one semester's video list with Retrofit and shows it in a RecyclerView through
 * VideosAdapter. onCreate binds the views and the progress dialog, then calls getDataFromApi once,
 * and a swipe-to-refresh calls it again. getDataFromApi checks connectivity, shows the dialog and
 * queues the request. The asynchronous callback then either fills the list, reveals the in-page
 * alert box for an empty result, or shows an AlertConnection dialog chosen by the HTTP status.
 */
package com.pelsavel.bscit;

import adapter.VideosAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.APIService;
import api.APIUrl;

import helper.AlertConnection;
import helper.SimpleDividerItemDecoration;

import models.Videos;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists one semester's videos, in the manner of Notes_List. The semester comes from the "sem"
 * extra.
 */
public class Videos_List extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView notes_recycler_view;
    String sem;
    ProgressDialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CardView alert_box;
    TextView close_alert, message_alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        // The launching intent must carry extras with "sem". The same value goes to getVideos, the
        // title and the empty-list message.
        sem = getIntent().getExtras().getString("sem");
        setTitle("Videos - Semester " + sem);
        close_alert = findViewById(R.id.close_alert);
        close_alert.setOnClickListener(this);
        message_alert = findViewById(R.id.message_alert);
        alert_box = findViewById(R.id.alert_box);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        notes_recycler_view = findViewById(R.id.notes_recycler_view);
        notes_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        notes_recycler_view.setHasFixedSize(true);
        notes_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getDataFromApi();

        mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromApi();
                // The spinner is cleared as soon as the request is queued, not when it completes,
                // so only the progress dialog tracks the load.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_alert) {
            alert_box.setVisibility(View.GONE);
        }
    }

    public void getDataFromApi() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // When there is no active network or it is not connected, nothing is queued and the dialog
        // is never shown.
        if (netInfo == null || !netInfo.isConnected()) {
            AlertConnection.alert_connection(this);
            return;
        }
        // Both onResponse and onFailure dismiss it, so each queued call that completes closes the
        // dialog.
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUrl.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Call<Videos> call = retrofit.create(APIService.class).getVideos(sem);
        call.enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // A null list and an empty list both give the "Coming Soon" text. Any adapter
                    // set by an earlier load is left in place.
                    if (response.body().getVideos() == null || response.body().getVideos().isEmpty()) {
                        alert_box.setVisibility(View.VISIBLE);
                        message_alert.setText("No videos for Semester " + sem + ". Coming Soon.");
                    } else {
                        notes_recycler_view.setAdapter(new VideosAdapter(response.body().getVideos(), Videos_List.this));
                    }
                } else {
                    // Any status that is neither 404 nor 500, for example 403, falls to the
                    // unknown-error dialog.
                    switch (response.code()) {
                        case 404:
                            AlertConnection.not_found(Videos_List.this);
                            break;
                        case 500:
                            AlertConnection.server_down(Videos_List.this);
                            break;
                        default:
                            AlertConnection.unknown_error(Videos_List.this);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // On a transport failure only the dialog closes, and no alert is shown.
                progressDialog.dismiss();
            }
        });
    }
}
