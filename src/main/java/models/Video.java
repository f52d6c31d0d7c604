package models;

/**
 * One video entry. The location is a YouTube video id, or a playlist id when the short
 * description mentions "playlist".
 */
public class Video {
    private String subject, shortdesc, thumbnail, location;

    public String getSubject() {
        return subject;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLocation() {
        return location;
    }
}
