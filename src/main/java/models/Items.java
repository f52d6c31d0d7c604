package models;

import java.util.ArrayList;

/**
 * Response of the YouTube playlistItems call: {"items":[...]}.
 */
public class Items {
    private ArrayList<Item> items;

    public ArrayList<Item> getItems() {
        return items;
    }
}
