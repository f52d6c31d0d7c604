package api;

/**
 * Each base URL ends in "/" because Retrofit requires that for relative endpoint paths.
 */
public class APIUrl {

    public static final String BASE_URL = "https://www.webstudio.example/DataApi/public/";
    public static final String BASE_URL_YOUTUBE = "https://www.googleapis.com/youtube/v3/";
    public static final String BASE_URL_API = "https://www.webstudio.example/wp-json/better-rest-endpoints/v1/";
}
