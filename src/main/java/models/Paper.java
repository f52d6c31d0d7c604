package models;

/**
 * One question paper PDF. The location is the file's Drive id.
 */
public class Paper {
    private String name, sem, year, location;

    public String getName() {
        return name;
    }

    public String getSem() {
        return sem;
    }

    public String getYear() {
        return year;
    }

    public String getLocation() {
        return location;
    }
}
