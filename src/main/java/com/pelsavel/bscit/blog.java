/*
 * Shows a list of posts fetched from a web API in a RecyclerView, with a swipe gesture to fetch
 * again and an options menu for navigation and sharing. onCreate builds the views and loading
 * dialog, checks connectivity and starts the first fetch. getDataFromApi checks connectivity
 * again, shows the dialog and enqueues a Retrofit call. On success its callback installs a fresh
 * PostsAdapter; otherwise it shows an alert chosen by status code. post_response and adapter are
 * only assigned together in that callback, so both are null or both are set, which the refresh
 * listener relies on.
 */
package com.pelsavel.bscit;

import adapter.PostsAdapter;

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
import helper.VariousMethods;

import java.util.List;

import models.Post;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class blog extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView notes_recycler_view;
    ProgressDialog progressDialog;
    Activity context;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private PostsAdapter adapter;
    /**
     * Null until the first successful response. It is the very list the adapter displays, so
     * clearing it and notifying the adapter empties the screen.
     */
    public List<Post> post_response;
    String sem;
    TextView close_alert;
    CardView alert_box;
    /**
     * Both are overwritten on every getDataFromApi call, so they describe connectivity at the
     * latest fetch rather than a live state.
     */
    ConnectivityManager conMgr;
    NetworkInfo netInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        setTitle("Blogs");

        close_alert=findViewById(R.id.close_alert);
        close_alert.setOnClickListener(this);
        alert_box=findViewById(R.id.alert_box);

        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();

        // The dialog must exist before the first getDataFromApi call, because that method shows or
        // dismisses it in every branch.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        notes_recycler_view=findViewById(R.id.notes_recycler_view);

        // When offline only the alert appears and the list stays empty until a later swipe refresh
        // succeeds.
        if(netInfo != null && netInfo.isConnected()){
            getDataFromApi();
        }else {
            AlertConnection.alert_connection(blog.this);
        }

        // Configuring the list after the fetch is enqueued works because Retrofit on Android
        // delivers callbacks on the main thread, so none can run before onCreate returns.
        notes_recycler_view.setHasFixedSize(true);
        notes_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // SwipeRefreshLayout
        context=this;
        mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The null check covers a refresh before any successful response. Once
                // post_response is set, adapter is too, so notifyDataSetChanged never reaches a
                // null adapter here.
                if (post_response != null) {
                    post_response.clear();
                    adapter.notifyDataSetChanged();
                }
                getDataFromApi();
                // The swipe spinner is hidden at once because the request is asynchronous; the
                // progress dialog from getDataFromApi marks the loading instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Starts an asynchronous fetch. The returned list is whatever post_response held before
     * the call; the new posts are assigned later in onResponse.
     */
    public List<Post> getDataFromApi(){
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();
        if(netInfo != null && netInfo.isConnected()){
            progressDialog.show();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIUrl.BASE_URL_API)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APIService service =retrofit.create(APIService.class);

            Call<List<Post>> listCall =service.getPosts();

            listCall.enqueue(new Callback<List<Post>>() {
                @Override
                public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {

                    // A 2xx status replaces post_response with the new body and attaches a
                    // brand-new adapter instead of updating the old one.
                    if (response.isSuccessful()){
                        post_response = response.body();
                        adapter = new PostsAdapter(post_response,blog.this);
                        notes_recycler_view.setAdapter(adapter);
                        progressDialog.dismiss();
                    }else {
                        progressDialog.dismiss();

                        // Example: 404 shows not_found, 500 shows server_down, and any other code
                        // such as 403 or 502 shows unknown_error.
                        switch (response.code()){
                            case 404:
                                AlertConnection.not_found(blog.this);
                                break;
                            case 500 :
                                AlertConnection.server_down(blog.this);
                                break;
                            default:
                                AlertConnection.unknown_error(blog.this);
                                break;
                        }
                    }

                }
                @Override
                public void onFailure(Call<List<Post>> call, Throwable t) {
                    // Reached when no HTTP response arrived, for example on a network or parsing
                    // error, so there is no status code to tell cases apart.
                    progressDialog.dismiss();
                    AlertConnection.unknown_error(blog.this);
                }
            });

        }else {
            progressDialog.dismiss();
            AlertConnection.alert_connection(blog.this);
        }

        return post_response;
    }

    @Override
    public void  onClick(View v) {
        switch (v.getId()) {

            case R.id.close_alert:
                alert_box.setVisibility(View.GONE);
                break;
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
        int id = item.getItemId();

        // about_us and about_us1 open the same screen, and share_app and share_app1 run the same
        // share action. Any other id falls through to the superclass.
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
