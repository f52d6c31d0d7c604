/*
 * Loads the practicals for one semester from the web API with Retrofit into a RecyclerView, with
 * swipe-to-refresh, an in-layout alert card for the empty case and an options menu. onCreate reads
 * the "sem" extra, prepares the alert card and spinner dialog, and requests data through
 * getDataFromApi. The refresh listener empties practical_response and requests again. The enqueued
 * callback either fills practical_response with a new PracticalsAdapter or shows the alert card,
 * and errors show an AlertConnection dialog chosen by status. The callback, the refresh listener
 * and the return value of getDataFromApi all share practical_response and adapter.
 */
package com.pelsavel.bscit;

import adapter.PracticalsAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import helper.VariousMethods;

import java.util.ArrayList;

import models.Practical;
import models.Practicals;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Practicals_List extends AppCompatActivity implements View.OnClickListener {
    private PracticalsAdapter adapter;
    private RecyclerView notes_recycler_view;
    String sem;
    public ArrayList<Practical> practical_response;
    NetworkInfo netInfo;
    ConnectivityManager conMgr;
    ProgressDialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Activity context;
    CardView alert_box;
    TextView close_alert, message_alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        setTitle("Practicals");
        // A "sem" extra must be present; it goes to getPracticals and into the empty-list message,
        // while the title stays "Practicals".
        sem = getIntent().getExtras().getString("sem");
        close_alert = findViewById(R.id.close_alert);
        close_alert.setOnClickListener(this);
        message_alert = findViewById(R.id.message_alert);
        message_alert.setOnClickListener(this);
        alert_box = findViewById(R.id.alert_box);
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Offline, only the connection dialog is shown here; online, the request is enqueued
        // before the list view is even looked up.
        if (netInfo == null || !netInfo.isConnected()) {

            AlertConnection.alert_connection(this);
        } else {

            getDataFromApi();
        }

        // Looking up the view after getDataFromApi works because the enqueued callback runs later
        // on the main thread, after onCreate has assigned this field.
        notes_recycler_view = findViewById(R.id.notes_recycler_view);
        notes_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(this.getApplicationContext()));
        practical_response = getDataFromApi();
        notes_recycler_view.setHasFixedSize(true);
        notes_recycler_view.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        context = this;


        mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A non-null practical_response means the callback also created adapter, so
                // notifying it empties the rows before the refetch.
                if (practical_response != null) {
                    practical_response.clear();
                    adapter.notifyDataSetChanged();
                }
                // The returned value is the pre-request list, here the one just cleared;
                // onResponse replaces it once data arrives.
                practical_response = getDataFromApi();

                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    public ArrayList<Practical> getDataFromApi() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();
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

            Call<Practicals> call = apiService.getPracticals(sem);
            call.enqueue(new Callback<Practicals>() {
                @Override
                public void onResponse(Call<Practicals> call, Response<Practicals> response) {
                    if (response.isSuccessful()) {
                        // Null or empty practicals keep the old adapter and show the card; for
                        // example, sem "5" gives "No practicals for Semester 5. Coming Soon."
                        if (response.body().getPracticals() == null || response.body().getPracticals().isEmpty()) {
                            progressDialog.dismiss();
                            alert_box.setVisibility(View.VISIBLE);
                            message_alert.setText("No practicals for Semester " + sem + ". Coming Soon.");

                        } else {

                            practical_response = response.body().getPracticals();
                            // The adapter receives the Application context, whereas Notes_List
                            // passes the activity itself.
                            adapter = new PracticalsAdapter(practical_response, getApplication());
                            notes_recycler_view.setAdapter(adapter);
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                        // Failed statuses pick a dialog: 404 gives not_found, 500 gives
                        // server_down, and every other code gives unknown_error.
                        switch (response.code()) {
                            case 404:
                                AlertConnection.not_found(Practicals_List.this);
                                break;
                            case 500:
                                AlertConnection.server_down(Practicals_List.this);
                                break;
                            default:
                                AlertConnection.unknown_error(Practicals_List.this);
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<Practicals> call, Throwable t) {
                    // Network errors and bodies Gson cannot parse arrive here and show the generic
                    // error dialog.
                    progressDialog.dismiss();
                    AlertConnection.unknown_error(Practicals_List.this);
                }
            });
        }
        // Returns practical_response as it was before this request, because the enqueued call
        // fills it only later.
        return practical_response;
    }

    @Override
    public void onClick(View v) {
        // Only close_alert hides the card; message_alert is registered too but has no case, so
        // tapping it does nothing.
        switch (v.getId()) {
            case R.id.close_alert:
                alert_box.setVisibility(View.GONE);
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
        // Both about ids open about_us, both share ids share the app, more_apps lists other apps,
        // and unmatched ids fall through to the superclass.
        int id = item.getItemId();


        if (id == R.id.about_us) {
            startActivity(new Intent(Practicals_List.this, about_us.class));
            return true;
        }
        if (id == R.id.share_app) {
            VariousMethods.shareApp(this);
            return true;
        }
        if (id == R.id.about_us1) {
            startActivity(new Intent(Practicals_List.this, about_us.class));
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
