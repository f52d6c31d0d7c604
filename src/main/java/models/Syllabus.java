package models;

/**
 * The syllabus PDF of one pair of semesters. The location is the file's Drive id.
 */
public class Syllabus {
    private String sem, location;

    public String getSem() {
        return sem;
    }

    public String getLocation() {
        return location;
    }
}
