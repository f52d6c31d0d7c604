/*
 * Holds a list of Blackbook entries; the setter stores the given list itself and the getter
 * returns that same list.
 */
package models;

import java.util.ArrayList;

public class Blackbooks {
    private ArrayList<Blackbook> blackbooks;

    public ArrayList<Blackbook> getBlackbooks() {
        return blackbooks;
    }

    public void setBlackbooks(ArrayList<Blackbook> blackbooks) {
        this.blackbooks = blackbooks;
    }
}
