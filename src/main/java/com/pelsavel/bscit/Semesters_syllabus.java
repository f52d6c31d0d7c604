package com.pelsavel.bscit;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import helper.AlertConnection;

/**
 * Syllabus picker on the semesters layout. Each year's syllabus covers two semesters, so the tiles
 * of Semester 1 and 2 both open the "1-2" syllabus, and so on.
 */
public class Semesters_syllabus extends Semesters_notes {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Syllabus");
    }

    @Override
    public void nextActivity(Class nextActivity, String sem) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            AlertConnection.alert_connection(this);
        } else {
            int last = (Integer.parseInt(sem) + 1) / 2 * 2;
            startActivity(new Intent(this, Viewpdf_Syllabus.class).putExtra("link", (last - 1) + "-" + last));
        }
    }
}
