/*
 * Maps one playlist item. The nested classes follow the JSON path snippet, thumbnails, medium, url
 * for the image and snippet, resourceId, videoId for the video. Any object missing from the JSON
 * leaves its field null, so each step of a chained getter call can return null.
 */
package models;

/**
 * One YouTube playlist item. Only the snippet parts the playlist screen shows are mapped.
 */
public class Item {
    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }

    public static class Snippet {
        private String title, description;
        /**
         * Only the medium thumbnail size is mapped.
         */
        private Thumbnails thumbnails;
        private ResourceId resourceId;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }

        public ResourceId getResourceId() {
            return resourceId;
        }
    }

    public static class Thumbnails {
        private Medium medium;

        public Medium getMedium() {
            return medium;
        }
    }

    public static class Medium {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ResourceId {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
