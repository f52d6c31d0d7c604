package com.pelsavel.bscit;

import android.os.Bundle;

/**
 * Semester picker for videos. It is Semesters_notes with each tile opening Videos_List
 * for its semester.
 */
public class Semesters_videos extends Semesters_notes {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Videos");
    }

    @Override
    public void nextActivity(Class nextActivity, String sem) {
        super.nextActivity(Videos_List.class, sem);
    }
}
