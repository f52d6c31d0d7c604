/*
 * Holds the parsed syllabus array; getSyllabus returns that same list without copying it.
 */
package models;

import java.util.ArrayList;

/**
 * Response of syllabus/{sem}: {"syllabus":[...]}.
 */
public class Syllabuss {
    private ArrayList<Syllabus> syllabus;

    public ArrayList<Syllabus> getSyllabus() {
        return syllabus;
    }
}
