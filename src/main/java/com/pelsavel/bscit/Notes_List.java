/*
 * Loads the notes for one semester from the web API with Retrofit and lists them in a
 * RecyclerView. It also offers swipe-to-refresh and an in-layout alert card for the no-notes case.
 * onCreate reads the semester from the launching Intent, sets up the views and a spinner dialog,
 * then calls getDataFromApi when a network is connected. The enqueued callback either stores the
 * list in note_response with a new NotesAdapter, or shows the alert card or an AlertConnection
 * dialog. The refresh listener reads note_response and adapter, which only that callback sets, to
 * empty the list before fetching again.
 */
package com.pelsavel.bscit;

import adapter.NotesAdapter;

import android.app.Activity;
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

import java.util.ArrayList;

import models.Note;
import models.Notes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Notes_List extends AppCompatActivity implements View.OnClickListener {
    private NotesAdapter adapter;
    private RecyclerView notes_recycler_view;
    String sem;
    public ArrayList<Note> note_response;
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
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();
        // The launching Intent must carry a "sem" extra; Semesters_notes sends "1" to "6", and the
        // value is both the title suffix and the argument to getNotes.
        sem = getIntent().getExtras().getString("sem");
        setTitle("Semester " + sem);
        close_alert = findViewById(R.id.close_alert);
        close_alert.setOnClickListener(this);
        message_alert = findViewById(R.id.message_alert);
        message_alert.setOnClickListener(this);
        alert_box = findViewById(R.id.alert_box);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        notes_recycler_view = findViewById(R.id.notes_recycler_view);
        notes_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(this.getApplicationContext()));
        // Fetches only when a network is connected; otherwise AlertConnection shows its connection
        // dialog and the list stays empty until a swipe refresh gets through.
        if (netInfo == null || !netInfo.isConnected()) {

            AlertConnection.alert_connection(this);
        } else {
            getDataFromApi();
        }

        // Setting these after getDataFromApi still works because the Retrofit callback runs later
        // on the main thread, so the layout manager is in place before the callback sets the
        // adapter.
        notes_recycler_view.setHasFixedSize(true);
        notes_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        context = this;


        mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The callback sets note_response and adapter together, so a non-null list means
                // an adapter exists; clearing and notifying empties the screen before the new
                // request.
                if (note_response != null) {
                    note_response.clear();
                    adapter.notifyDataSetChanged();
                }
                getDataFromApi();
                // The swipe indicator stops at once; the progress dialog shown by getDataFromApi
                // marks the loading instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only close_alert has a case; clicks on message_alert, which is also registered, match
        // nothing and do nothing.
        switch (v.getId()) {
            case R.id.close_alert:
                alert_box.setVisibility(View.GONE);
        }
    }

    public ArrayList<Note> getDataFromApi() {
        // Connectivity is read again because this also runs from a swipe refresh long after
        // onCreate; offline, the dialog is dismissed in case it was showing.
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

            Call<Notes> call = apiService.getNotes(sem);
            call.enqueue(new Callback<Notes>() {
                @Override
                public void onResponse(Call<Notes> call, Response<Notes> response) {
                    if (response.isSuccessful()) {
                        // A null or empty list keeps the previous adapter and shows the alert card
                        // instead; for example, sem "3" gives "No notes for Semester 3. Coming
                        // Soon."
                        if (response.body().getNotes() == null || response.body().getNotes().isEmpty()) {
                            progressDialog.dismiss();
                            alert_box.setVisibility(View.VISIBLE);
                            message_alert.setText("No notes for Semester " + sem + ". Coming Soon.");

                        } else {
                            note_response = response.body().getNotes();
                            adapter = new NotesAdapter(note_response, Notes_List.this);
                            notes_recycler_view.setAdapter(adapter);
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                        // Non-2xx statuses each pick a dialog: 404 gives not_found, 500 gives
                        // server_down, and any other code, such as 403, gives unknown_error.
                        switch (response.code()) {
                            case 404:
                                AlertConnection.not_found(Notes_List.this);
                                break;
                            case 500:
                                AlertConnection.server_down(Notes_List.this);
                                break;
                            default:
                                AlertConnection.unknown_error(Notes_List.this);
                                break;
                        }
                    }

                }

                @Override
                public void onFailure(Call<Notes> call, Throwable t) {
                    // Reached when no usable HTTP response arrives, such as a timeout or a body
                    // Gson cannot parse; every such case shows the generic error.
                    progressDialog.dismiss();
                    AlertConnection.unknown_error(Notes_List.this);
                }
            });
        }
        // Returns note_response as it stood before this request, which is null on the first call,
        // because the enqueued call only fills it later in onResponse.
        return note_response;


    }



}
