/*
 * Fetches the notification list from the web API with Retrofit and shows it in a RecyclerView that
 * a swipe gesture refreshes, with an options menu for about, share and more-apps actions. onCreate
 * sets up the spinner dialog and the list, then calls getDataFromApi when a network is connected.
 * The refresh listener clears notification_response and calls getDataFromApi again. getDataFromApi
 * re-checks connectivity, shows the spinner and enqueues getNotifications. onResponse stores the
 * list, wraps it in a new NotificationsAdapter and dismisses the spinner. HTTP errors and failures
 * dismiss the spinner and show an AlertConnection dialog.
 */
package com.pelsavel.bscit;

import adapter.NotificationsAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import helper.VariousMethods;

import java.util.ArrayList;

import models.Notification;
import models.Notifications;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Notifications_List extends AppCompatActivity {
    private RecyclerView notification_recycler_view;
    public ArrayList<Notification> notification_response;
    NetworkInfo netInfo;
    ConnectivityManager conMgr;
    ProgressDialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Activity context;
    private NotificationsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        setTitle("Notifications");
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The shared activity_view layout is reused, so this list lives under the
        // notes_recycler_view id.
        notification_recycler_view = findViewById(R.id.notes_recycler_view);

        notification_recycler_view.setHasFixedSize(true);
        notification_recycler_view.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));

        // Offline, only the connection dialog appears, and the list stays empty until a swipe
        // refresh reaches the server.
        if (netInfo == null || !netInfo.isConnected()) {

            AlertConnection.alert_connection(this);
        } else {

            getDataFromApi();
        }

        context = this;


        mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A non-null list means the callback also set adapter, so notifying it clears the
                // rows before reloading.
                if (notification_response != null) {
                    notification_response.clear();
                    adapter.notifyDataSetChanged();
                }
                getDataFromApi();
                // The swipe spinner stops immediately; the progress dialog covers the request
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public ArrayList<Notification> getDataFromApi() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();
        // Connectivity is read afresh because this method also runs from swipe refresh, not only
        // from onCreate.
        if (netInfo == null || !netInfo.isConnected()) {
            progressDialog.dismiss();
            AlertConnection.alert_connection(this);

        } else {


            progressDialog.show();


            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIUrl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            APIService apiService = retrofit.create(APIService.class);

            Call<Notifications> call = apiService.getNotifications();
            call.enqueue(new Callback<Notifications>() {
                @Override
                public void onResponse(Call<Notifications> call, Response<Notifications> response) {
                    if (response.isSuccessful()) {
                        // Unlike the semester screens, there is no empty-list message here: the
                        // list from any successful body goes straight into a new adapter.
                        notification_response = response.body().getNotifications();
                        adapter = new NotificationsAdapter(notification_response, Notifications_List.this);
                        notification_recycler_view.setAdapter(adapter);
                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();
                        // Error statuses pick a dialog: 404 gives not_found, 500 gives
                        // server_down, and anything else gives unknown_error.
                        switch (response.code()) {
                            case 404:
                                AlertConnection.not_found(Notifications_List.this);
                                break;
                            case 500:
                                AlertConnection.server_down(Notifications_List.this);
                                break;
                            default:
                                AlertConnection.unknown_error(Notifications_List.this);
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<Notifications> call, Throwable t) {
                    // Transport errors and bodies Gson cannot parse land here and show the generic
                    // error.
                    progressDialog.dismiss();
                    AlertConnection.unknown_error(Notifications_List.this);
                }
            });
        }
        // Returns the list from before this request, null on the first call, because the new list
        // only arrives later in onResponse.
        return notification_response;


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_homepage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ids are checked in turn: about_us and about_us1 both open about_us, share_app and
        // share_app1 both share the app, and more_apps opens the other-apps action. Any other id
        // goes to the superclass.
        int id = item.getItemId();


        if (id == R.id.about_us) {
            startActivity(new Intent(Notifications_List.this, about_us.class));
            return true;
        }
        if (id == R.id.share_app) {
            VariousMethods.shareApp(this);
            return true;
        }
        if (id == R.id.about_us1) {
            startActivity(new Intent(Notifications_List.this, about_us.class));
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
