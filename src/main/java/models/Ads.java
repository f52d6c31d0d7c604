package models;

import java.util.ArrayList;

/**
 * Response of ads/{stream}: {"ads":[...]}.
 */
public class Ads {
    private ArrayList<Ad> ads;

    public ArrayList<Ad> getAds() {
        return ads;
    }
}
