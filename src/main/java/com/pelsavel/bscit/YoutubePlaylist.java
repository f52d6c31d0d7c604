/*
 * Lists the videos of one YouTube playlist in a RecyclerView with pull-to-refresh and an options
 * menu; the playlist id and subject name arrive in the launching intent. getDataFromApi queues a
 * Retrofit request against the YouTube base URL. Its success callback replaces item_response and
 * installs a new YouTubePlaylistAdapter over it, while the error and failure paths close the
 * loading dialog and show an alert. A swipe empties the shown list and then requests it again.
 * item_response is shared between the adapter and the refresh listener, which is why clearing it
 * blanks the screen.
 */
package com.pelsavel.bscit;

import adapter.YouTubePlaylistAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.APIService;
import api.APIUrl;

import helper.AlertConnection;
import helper.SimpleDividerItemDecoration;
import helper.VariousMethods;

import java.util.ArrayList;

import models.Item;
import models.Items;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YoutubePlaylist extends AppCompatActivity {

    private RecyclerView notes_recycler_view;
    private YouTubePlaylistAdapter adapter;
    /**
     * Holds the list from the last successful reply; the current adapter wraps this same list
     * object, so changes to it appear once the adapter is notified.
     */
    public ArrayList<Item> item_response;
    ProgressDialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Activity context;
    ConnectivityManager conMgr;
    NetworkInfo netInfo;
    String playlistId, subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view);

        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();

        // The extras are read without a null check, so the intent must carry playlistId and
        // subject.
        Bundle bl = getIntent().getExtras();
        playlistId = bl.getString("playlistId");
        subject = bl.getString("subject");

        setTitle("Videos - " + subject);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        notes_recycler_view = findViewById(R.id.notes_recycler_view);
        notes_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));

        // getDataFromApi checks connectivity again itself; this check only decides whether to try
        // a request at launch.
        if (netInfo != null && netInfo.isConnected()) {
            getDataFromApi();
        } else {
            AlertConnection.alert_connection(YoutubePlaylist.this);
        }

        // These lines run after the request is queued, but the callback is posted to the main
        // thread and cannot run before onCreate returns, so the layout manager is in place before
        // any adapter is set.
        notes_recycler_view.setHasFixedSize(true);
        notes_recycler_view.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));

        context = this;
        mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // item_response is null until the first successful reply; clearing the list the
                // adapter holds empties the screen before the new request is made.
                if (item_response != null) {
                    item_response.clear();
                    adapter.notifyDataSetChanged();
                }
                getDataFromApi();

                // The swipe spinner stops at once; the progress dialog shown by getDataFromApi
                // covers the wait instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Returns as soon as the request is queued, so the value returned is item_response as it stood
     * before this request's reply, which is null on the first call.
     */
    public ArrayList<Item> getDataFromApi() {
        conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            progressDialog.show();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIUrl.BASE_URL_YOUTUBE)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APIService service = retrofit.create(APIService.class);

            Call<Items> call = service.getItems(playlistId);

            call.enqueue(new Callback<Items>() {
                @Override
                public void onResponse(Call<Items> call, Response<Items> response) {
                    if (response.isSuccessful()) {
                        // Replaces the list reference with the new reply; the old adapter still
                        // holds the old list, so a new adapter is created below.
                        item_response = response.body().getItems();

                        // The adapter is given the application context, not this activity.
                        adapter = new YouTubePlaylistAdapter(item_response, getApplication());
                        notes_recycler_view.setAdapter(adapter);

                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();

                        // 404 and 500 each get their own alert, and any other non-success code
                        // shows the generic error.
                        switch (response.code()) {
                            case 404:
                                AlertConnection.not_found(YoutubePlaylist.this);
                                break;

                            case 500:
                                AlertConnection.server_down(YoutubePlaylist.this);
                                break;

                            default:
                                AlertConnection.unknown_error(YoutubePlaylist.this);
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<Items> call, Throwable t) {
                    progressDialog.dismiss();
                    AlertConnection.unknown_error(YoutubePlaylist.this);
                }
            });
        } else {
            // Reached offline, for example from a swipe refresh; the dialog has not been shown
            // here, so only the connection alert is raised.
            progressDialog.dismiss();
            AlertConnection.alert_connection(YoutubePlaylist.this);
        }

        return item_response;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_homepage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // about_us and about_us1 lead to the same action, as do share_app and share_app1; any
        // unmatched id falls through to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.about_us) {
            startActivity(new Intent(this, about_us.class));
            return true;
        } else if (id == R.id.share_app) {
            VariousMethods.shareApp(YoutubePlaylist.this);
            return true;
        } else if (id == R.id.about_us1) {
            startActivity(new Intent(this, about_us.class));
            return true;
        } else if (id == R.id.share_app1) {
            VariousMethods.shareApp(YoutubePlaylist.this);
            return true;
        } else if (id == R.id.more_apps) {
            VariousMethods.moreApps(YoutubePlaylist.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
