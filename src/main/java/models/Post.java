package models;

/**
 * One blog post from the posts endpoint. Title and excerpt may hold HTML.
 */
public class Post {
    private String title, excerpt, permalink;
    private Media media;

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getPermalink() {
        return permalink;
    }

    public Media getMedia() {
        return media;
    }
}
