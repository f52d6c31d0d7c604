package models;

/**
 * One slider ad: the caption, the image URL and the link a tap opens. Also the row type of the
 * local ads table.
 */
public class Ad {
    private String name, image, link;

    public Ad(String name, String image, String link) {
        this.name = name;
        this.image = image;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
