package models;

import java.util.ArrayList;

/**
 * Response of counts: {"counts":[...]}. Callers use only the first entry.
 */
public class Counts {
    private ArrayList<Count> counts;

    public ArrayList<Count> getCounts() {
        return counts;
    }
}
