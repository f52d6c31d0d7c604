/*
 * Holds the parsed practicals array; getPracticals returns that same list without copying it.
 */
package models;

import java.util.ArrayList;

/**
 * Response of practicals/{sem}: {"practicals":[...]}.
 */
public class Practicals {
    private ArrayList<Practical> practicals;

    public ArrayList<Practical> getPracticals() {
        return practicals;
    }
}
