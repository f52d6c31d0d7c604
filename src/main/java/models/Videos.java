/*
 * Holds the parsed videos array; getVideos returns that same list without copying it.
 */
package models;

import java.util.ArrayList;

/**
 * Response of videos/{sem}: {"videos":[...]}.
 */
public class Videos {
    private ArrayList<Video> videos;

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
