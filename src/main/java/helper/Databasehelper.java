package helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import models.Ad;

/**
 * Local cache of the slider ads, in the single table "ads" of bscit.db. Callers replace the whole
 * list with deleteAds followed by setAdsinDb, and read it back in insertion order.
 */
public class Databasehelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "bscit.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_ADS = "ads";

    public Databasehelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ADS
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image TEXT, link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS);
        onCreate(db);
    }

    /**
     * Opening the database writable creates the file and runs onCreate when it does not exist yet.
     */
    public void createDatabase() {
        getWritableDatabase();
    }

    public void openDatabase() {
        getWritableDatabase();
    }

    public void closeDataBase() {
        close();
    }

    public ArrayList<Ad> getAdsfromDb() {
        ArrayList<Ad> ads = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_ADS, new String[]{"name", "image", "link"},
                null, null, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                ads.add(new Ad(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return ads;
    }

    public void setAdsinDb(Ad ad) {
        ContentValues values = new ContentValues();
        values.put("name", ad.getName());
        values.put("image", ad.getImage());
        values.put("link", ad.getLink());
        getWritableDatabase().insert(TABLE_ADS, null, values);
    }

    public void deleteAds() {
        getWritableDatabase().delete(TABLE_ADS, null, null);
    }
}
