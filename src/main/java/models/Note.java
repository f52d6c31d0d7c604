package models;

/**
 * One note PDF. The location is the file's Drive id.
 */
public class Note {
    private String name, author, subject, location;

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubject() {
        return subject;
    }

    public String getLocation() {
        return location;
    }
}
