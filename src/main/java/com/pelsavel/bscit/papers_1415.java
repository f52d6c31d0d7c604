/*
 * Shows the papers the API returns for the year label "14-15" in a divided RecyclerView, with
 * swipe to refresh and a dismissible inline alert card. onViewCreated wires the views, warns when
 * offline and calls getDataFromApi, which shows the loading dialog and enqueues a Retrofit request
 * stored in listCall. A non-empty result installs a new PapersAdapter, a null or empty list
 * reveals the alert card with a message, and a failed status picks a dialog by code. onDestroyView
 * cancels listCall and dismisses the dialog, and onFailure ignores that cancellation.
 */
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

public class papers_1415 extends Fragment implements View.OnClickListener {
    private RecyclerView notes_recycler_view;
    ProgressDialog progressDialog;
    Activity context;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private PapersAdapter adapter;
    /**
     * Set only alongside adapter in the success callback, so a non-null list always has an adapter
     * behind it.
     */
    public ArrayList<Paper> paper_response;
    String sem;

    TextView close_alert,message_alert;
    CardView alert_box;
    /**
     * Keeps the latest request so that onDestroyView can cancel it.
     */
    Call<Papers> listCall;

    public papers_1415() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds it to the container.
        return inflater.inflate(R.layout.activity_view, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // The alert appears only when offline, but the fetch below runs either way.
        if(netInfo == null || !netInfo.isConnected()){
            AlertConnection.alert_connection(getActivity());
        }

        close_alert=view.findViewById(R.id.close_alert);
        close_alert.setOnClickListener(this);

        message_alert=view.findViewById(R.id.message_alert);
        // It gets this listener, but onClick matches only close_alert, so a tap on the message has
        // no effect.
        message_alert.setOnClickListener(this);

        alert_box=view.findViewById(R.id.alert_box);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        notes_recycler_view=view.findViewById(R.id.notes_recycler_view);
        notes_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        // Returns whatever the field already holds, null on first display; the real list is
        // assigned asynchronously in onResponse.
        paper_response=getDataFromApi();

        notes_recycler_view.setHasFixedSize(true);
        notes_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));

        // SwipeRefreshLayout
        mSwipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skipped before any successful response. Otherwise the list the adapter shows is
                // cleared and the adapter redraws it as empty.
                if (paper_response != null) {
                    paper_response.clear();
                    adapter.notifyDataSetChanged();
                }
                paper_response=getDataFromApi();
                // The swipe spinner stops at once; the progress dialog from the fetch shows that
                // loading continues.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Shows the dialog and enqueues the request without checking connectivity; an offline request
     * lands in onFailure and shows unknown_error.
     */
    public ArrayList<Paper> getDataFromApi(){
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUrl.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service =retrofit.create(APIService.class);
        // "14-15" is the same label quoted in the empty-list message.
        listCall =service.getPapers("14-15");
        listCall.enqueue(new Callback<Papers>() {
            @Override
            public void onResponse(Call<Papers> call, Response<Papers> response) {
                if (response.isSuccessful()){
                    // A successful reply holding no papers is shown as coming soon through the
                    // inline card, not as an error, and any earlier adapter is left in place.
                    if(response.body().getPapers()!=null && !response.body().getPapers().isEmpty()){
                        paper_response = response.body().getPapers();
                        adapter = new PapersAdapter(paper_response,getContext());
                        notes_recycler_view.setAdapter(adapter);
                        progressDialog.dismiss();

                    }else {
                        progressDialog.dismiss();
                        alert_box.setVisibility(View.VISIBLE);
                        message_alert.setText("No papers for year 14-15. Coming Soon.");
                    }
                }else {
                    progressDialog.dismiss();
                    // Example: 404 shows not_found, 500 shows server_down, and any other code such
                    // as 503 shows unknown_error.
                    switch (response.code()){
                        case 404:
                            AlertConnection.not_found(getContext());
                            break;
                        case 500 :
                            AlertConnection.server_down(getContext());
                            break;
                        default:
                            AlertConnection.unknown_error(getContext());
                            break;
                    }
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
    public void  onClick(View v) {
        switch (v.getId()) {
            case R.id.close_alert:
                alert_box.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The answer is for this view, so its request and loading dialog go with it.
        listCall.cancel();
        // Cancelling makes Retrofit call onFailure with the call marked cancelled, which that
        // callback ignores, so this line closes the dialog instead.
        progressDialog.dismiss();
        super.onDestroyView();
    }
}
