/*
 * Holds the parsed notes array; getNotes returns that same list without copying it.
 */
package models;

import java.util.ArrayList;

/**
 * Response of notes/{sem}: {"notes":[...]}.
 */
public class Notes {
    private ArrayList<Note> notes;

    public ArrayList<Note> getNotes() {
        return notes;
    }
}
