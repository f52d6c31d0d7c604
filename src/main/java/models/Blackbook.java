package models;

/**
 * One black book sample PDF. The location is the file's Drive id.
 */
public class Blackbook {
    private String name, shortdesc, location;

    public String getName() {
        return name;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public String getLocation() {
        return location;
    }
}
