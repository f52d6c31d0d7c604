/*
 * Wraps a list of Paper entries; the setter stores the given list itself and the getter returns
 * it.
 */
package models;

import java.util.ArrayList;

public class Papers {
    private ArrayList<Paper> papers;

    public ArrayList<Paper> getPapers() {
        return papers;
    }

    public void setPapers(ArrayList<Paper> papers) {
        this.papers = papers;
    }
}
