package models;

import java.util.ArrayList;

public class Papers {
    private ArrayList<Paper> papers;

    public ArrayList<Paper> getPapers() {
        return papers;
    }

    /**
     * This setter fills the papers list that getPapers returns.
     */
    public void setNotes(ArrayList<Paper> papers) {
        this.papers = papers;
    }
}
