package api;

/**
 * Each base URL ends in "/" because Retrofit requires that for relative endpoint paths. The system
 * properties bscit.base_url, bscit.base_url_youtube and bscit.base_url_api point them elsewhere,
 * such as at the stand-in server on this machine.
 */
public class APIUrl {

    public static final String BASE_URL = System.getProperty("bscit.base_url", "https://www.webstudio.example/DataApi/public/");
    public static final String BASE_URL_YOUTUBE = System.getProperty("bscit.base_url_youtube", "https://www.googleapis.com/youtube/v3/");
    public static final String BASE_URL_API = System.getProperty("bscit.base_url_api", "https://www.webstudio.example/wp-json/better-rest-endpoints/v1/");
}
