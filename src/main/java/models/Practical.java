package models;

/**
 * One practical PDF. The location is the file's Drive id.
 */
public class Practical {
    private String subject, location;

    public String getSubject() {
        return subject;
    }

    public String getLocation() {
        return location;
    }
}
