package com.pelsavel.bscit;

import android.os.Bundle;

/**
 * Semester picker for practicals. It is Semesters_notes with each tile opening Practicals_List
 * for its semester.
 */
public class Semesters_practicals extends Semesters_notes {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Practicals");
    }

    @Override
    public void nextActivity(Class nextActivity, String sem) {
        super.nextActivity(Practicals_List.class, sem);
    }
}
