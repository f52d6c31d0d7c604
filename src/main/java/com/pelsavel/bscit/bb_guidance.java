/*
 * An enquiry form that, on each tap of Send, checks connectivity and posts all seven fields as one
 * createEnquiry call. onCreate only binds the views and the listener. Each tap builds a fresh
 * request from the fields' current text, and the response is reported with a toast or an
 * AlertConnection dialog.
 */
package com.pelsavel.bscit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import api.APIService;
import api.APIUrl;

import helper.AlertConnection;

import models.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Project guidance enquiry form. Send posts the fields through createEnquiry and shows the
 * server's answer.
 */
public class bb_guidance extends AppCompatActivity implements View.OnClickListener {
    /**
     * The fields are passed to createEnquiry in this declared order. date is sent as plain text,
     * with no parsing.
     */
    EditText name, email, project, language, details, phone, date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        setTitle("Project Guidance");

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        project = findViewById(R.id.project);
        language = findViewById(R.id.language);
        details = findViewById(R.id.details);
        phone = findViewById(R.id.phone);
        date = findViewById(R.id.date);
        // Only the send view uses this listener, so onClick does not check the view id.
        findViewById(R.id.send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // When offline, the alert is shown and no request is built.
        if (netInfo == null || !netInfo.isConnected()) {
            AlertConnection.alert_connection(this);
            return;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUrl.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Values are sent exactly as typed, and a blank field is sent as an empty string.
        Call<Result> call = retrofit.create(APIService.class).createEnquiry(name.getText().toString(),
                email.getText().toString(), project.getText().toString(), language.getText().toString(),
                details.getText().toString(), phone.getText().toString(), date.getText().toString());
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    // The toast shows the message that the server returned in its Result body.
                    Toast.makeText(bb_guidance.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else if (response.code() == 404) {
                    AlertConnection.not_found(bb_guidance.this);
                } else if (response.code() == 500) {
                    AlertConnection.server_down(bb_guidance.this);
                } else {
                    AlertConnection.unknown_error(bb_guidance.this);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // A call that got no response at all is reported like an unmapped status code.
                AlertConnection.unknown_error(bb_guidance.this);
            }
        });
    }
}
