/*
 * Shows a list of blackbooks fetched from a remote API in a RecyclerView, with a dismissible
 * notice card, a loading dialog, pull-to-refresh and an options menu. onCreate wires the views
 * and, when a network is connected, calls getDataFromApi. That method checks connectivity again,
 * then enqueues an asynchronous Retrofit request. Its callback stores the list in
 * blackbook_response, builds a new adapter around it and attaches it to the RecyclerView, while
 * HTTP errors and failures go to AlertConnection dialogs. A refresh clears the current list
 * through that adapter before loading again.
 */
package com.pelsavel.bscit;

import adapter.BlackbooksAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

import models.Blackbook;
import models.Blackbooks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Blackbooks_List extends AppCompatActivity implements View.OnClickListener {

    Activity context;
    private RecyclerView notes_recycler_view;
    private BlackbooksAdapter adapter;
    /**
     * Null until the first successful response, and set in the same callback as adapter, so
     * whenever this is non-null the adapter is too.
     */
    public ArrayList<Blackbook> blackbook_response;

    ProgressDialog progressDialog;
    ConnectivityManager conMgr;
    NetworkInfo netInfo;
    CardView alert_box;
    String  sem;
    TextView close_alert;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        setTitle("Blackbooks");


        //alert box is shown on start and can be closed by the user
        close_alert = findViewById(R.id.close_alert);
        close_alert.setOnClickListener(this);
        alert_box  = findViewById(R.id.alert_box);
        alert_box.setVisibility(View.VISIBLE);

        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();

        // getDataFromApi shows this dialog, and every branch of its callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //retrive blackbooks
        notes_recycler_view = findViewById(R.id.notes_recycler_view);
        notes_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));

        // When offline at start, the connection alert is shown and no request is made, so the list
        // stays empty until a refresh succeeds.
        if (netInfo != null && netInfo.isConnected()){
            getDataFromApi();
        }else{
            AlertConnection.alert_connection(Blackbooks_List.this);
        }

        notes_recycler_view.setHasFixedSize(true);
        notes_recycler_view.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));

        context = Blackbooks_List.this;
        mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The null check covers a refresh before any successful load. Clearing and
                        // notifying empties the screen so old rows are not shown while the new
                        // request runs.
                        if (blackbook_response != null) {
                            blackbook_response.clear();
                            adapter.notifyDataSetChanged();
                        }
                        getDataFromApi();
                        // The swipe indicator stops at once because getDataFromApi returns before
                        // the data arrives, and the progress dialog covers the wait.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
}


    public ArrayList<Blackbook> getDataFromApi() {
        // Connectivity is read again here because the state stored in onCreate may be out of date
        // by the time of a refresh.
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()){
            progressDialog.show();
        }else{
            progressDialog.dismiss();
            //alert box
            AlertConnection.alert_connection(Blackbooks_List.this);
            // Offline, this returns the current list, which is null if nothing has loaded yet.
            return blackbook_response;
        }

        // A new Retrofit client and service are built on each call, with Gson turning the JSON
        // body into a Blackbooks object.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(APIUrl.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        APIService api = retrofit.create(APIService.class);

        Call<Blackbooks> call = api.getBlackbooks();

        call.enqueue(new Callback<Blackbooks>() {
            @Override
            public void onResponse(Call<Blackbooks> call, Response<Blackbooks> response) {
                // Each successful load replaces the adapter instead of updating the old one, so
                // the adapter field always wraps the latest list.
                if (response.isSuccessful()){
                    blackbook_response = response.body().getBlackbooks();
                    adapter = new BlackbooksAdapter(blackbook_response,Blackbooks_List.this);
                    notes_recycler_view.setAdapter(adapter);
                    progressDialog.dismiss();
                }else{
                    progressDialog.dismiss();
                    // For example, a 404 shows the not-found dialog, a 500 the server-down dialog,
                    // and any other code such as 403 the generic error dialog.
                    switch (response.code()) {
                        case 404:
                            AlertConnection.not_found(Blackbooks_List.this);
                            break;
                        case 500:
                            AlertConnection.server_down(Blackbooks_List.this);
                            break;
                        default:
                            AlertConnection.unknown_error(Blackbooks_List.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<Blackbooks> call, Throwable t) {
                progressDialog.dismiss();
                AlertConnection.unknown_error(Blackbooks_List.this);
            }
        });
        // enqueue returns at once, so this value is the list from the previous load, or null, not
        // the result of this request.
        return blackbook_response;
    }

    //close the alert box when its close button is clicked
    @Override
    public void onClick(View v) {
        // GONE also frees the card's layout space, and the card shows again only when the activity
        // is created anew.
        if (v.getId() == R.id.close_alert){
            alert_box.setVisibility(View.GONE);
        }
    }

    //menu Code
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_homepage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // about_us and about_us1 both open the about screen, and share_app and share_app1 both
        // share the app. Any other id falls through to the superclass.
        int id = item.getItemId();

        if (id == R.id.about_us) {
            startActivity(new Intent(this, about_us.class));
            return true;
        }

        if (id == R.id.share_app) {
            VariousMethods.shareApp(this);
            return true;
        }
        if (id == R.id.about_us1) {
            startActivity(new Intent(this, about_us.class));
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
