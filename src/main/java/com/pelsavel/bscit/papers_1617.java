package com.pelsavel.bscit;

import adapter.PapersAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.APIService;
import api.APIUrl;

import helper.AlertConnection;
import helper.SimpleDividerItemDecoration;

import java.util.ArrayList;

import models.Paper;
import models.Papers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the papers for year "16-17". The same year string goes to the API call and into the
 * empty-result message, so change both together.
 */
public class papers_1617 extends Fragment implements View.OnClickListener {

    /*creating objects using datatype*/
    SwipeRefreshLayout mSwipeRefreshLayout;
    public ArrayList<Paper> paper_response;
    private RecyclerView notes_recycler_view;  // adapter view
    private PapersAdapter adapter; // adapter
    String sem; //semester
    ProgressDialog progressDialog;
    CardView alert_box; // network alert
    TextView close_alert, message_alert; // network alert
    Activity context;
    Call<Papers> call;


    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // checking network
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or disconnected network only raises an alert; the fetch below still runs.
        if(networkInfo == null || !networkInfo.isConnected()){
            AlertConnection.alert_connection(getActivity());
        }

        // initializing view
        close_alert = view.findViewById(R.id.close_alert);  // initializing close button
        close_alert.setOnClickListener(this); // listener
        message_alert = view.findViewById(R.id.message_alert);
        message_alert.setOnClickListener(this); // listener
        alert_box = view.findViewById(R.id.alert_box); // initializing alert box

        //initializing progress dialog
        progressDialog = new ProgressDialog(getActivity()); //initializing progress dialog
        progressDialog.setMax(100); //setting max count
        progressDialog.setMessage("Loading"); // setting loading message
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); //progress style

        // recycler view

        /*intializing recycler view and setting divider*/
        notes_recycler_view = view.findViewById(R.id.notes_recycler_view);
        notes_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        // progressDialog, alert_box and message_alert must be set up before this call. It shows
        // the dialog at once, and its callback writes to the alert views.
        paper_response = getDataFromApi(); //getting data from retrofit api
        notes_recycler_view.setHasFixedSize(true);
        notes_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));

        // swipe refresh layout
        mSwipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);
        // A pull empties the current list and starts a new fetch.
        mSwipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // the list is still null if no data has been loaded yet
                    if (paper_response != null) {
                        paper_response.clear();
                        adapter.notifyDataSetChanged();
                    }
                    paper_response = getDataFromApi();
                    // The swipe spinner stops right away. The progress dialog covers the wait
                    // until the callback dismisses it.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        );
    }

    /**
     * The call is queued and runs in the background, so this returns whatever paper_response holds
     * now. The fetched list is stored later by onResponse.
     */
    public ArrayList<Paper> getDataFromApi(){
        progressDialog.show();
        // Create the REST adapter pointing to the papers API.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUrl.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Create an instance of the API interface.
        APIService paperService = retrofit.create(APIService.class);

        // Create a call instance for the papers of this year.
        call = paperService.getPapers("16-17");

        // Fetch the papers asynchronously.
        call.enqueue(new Callback<Papers>() {
            // Retrofit delivers this on the Android main thread, so the views can be touched here
            // directly.
            @Override
            public void onResponse(Call<Papers> call, Response<Papers> response) {
                if (response.isSuccessful()) {
                    // A null or empty list leaves the current adapter in place and shows the alert
                    // box with a "coming soon" message.
                    if (response.body().getPapers() != null && !response.body().getPapers().isEmpty()) {
                        // The field is replaced by the server's list, which also backs the new
                        // adapter.
                        paper_response = response.body().getPapers();
                        adapter = new PapersAdapter(paper_response, getContext());
                        notes_recycler_view.setAdapter(adapter);
                        progressDialog.dismiss();
                    }else{
                        // paper not found
                        progressDialog.dismiss();
                        alert_box.setVisibility(View.VISIBLE); // show alert
                        message_alert.setText("No papers for year 16-17. Coming Soon.");
                    }

                } else {
                    progressDialog.dismiss();
                    // 404 and 500 get their own alerts; every other failing code gets the generic
                    // one.
                    switch (response.code()){
                        case 404:
                            AlertConnection.not_found(getContext());
                            break;
                        case 500:
                            AlertConnection.server_down(getContext());
                            break;
                        default:
                            AlertConnection.unknown_error(getContext());
                    }

                    // handle request errors depending on status code
                }
            }

            @Override
            public void onFailure(Call<Papers> call, Throwable t) {
                // A call cancelled with the view has no screen left to report to.
                if (!call.isCanceled()) {
                    progressDialog.dismiss();
                    AlertConnection.unknown_error(getContext());
                }
            }
        });

        return paper_response;
    }

    @Override
    public void onClick(View view) {
        // Only the close button hides the alert. Clicks on the message text match no case and do
        // nothing.
        switch (view.getId()){
            case R.id.close_alert:
                alert_box.setVisibility(View.GONE);// close alert
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // The answer is for this view, so its request and loading dialog go with it.
        call.cancel();
        progressDialog.dismiss();
        super.onDestroyView();
    }
}
