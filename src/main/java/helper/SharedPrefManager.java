package helper;

import android.content.Context;
import android.content.SharedPreferences;

import models.Count;

/**
 * Stores the last known content counts in the "BSCIT" preferences file, under the same keys that
 * BroadcastReceiverCount updates with its own editor.
 */
public class SharedPrefManager {
    private static final String PREFS = "BSCIT";
    private static SharedPrefManager instance;
    private final Context context;

    private SharedPrefManager(Context context) {
        this.context = context;
    }

    /**
     * Holds the application context. A new instance replaces the old one when the application
     * context changes (as it does between Robolectric tests).
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (instance == null || instance.context != app) {
            instance = new SharedPrefManager(app);
        }
        return instance;
    }

    /**
     * Writes every count, a null one as 0. Returns true when the values were committed.
     */
    public boolean setCounts(Count count) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt("bbcount", value(count.getBbcount()));
        editor.putInt("notescount1", value(count.getNotescount1()));
        editor.putInt("notescount2", value(count.getNotescount2()));
        editor.putInt("notescount3", value(count.getNotescount3()));
        editor.putInt("notescount4", value(count.getNotescount4()));
        editor.putInt("notescount5", value(count.getNotescount5()));
        editor.putInt("notescount6", value(count.getNotescount6()));
        editor.putInt("practicalcount1", value(count.getPracticalcount1()));
        editor.putInt("practicalcount2", value(count.getPracticalcount2()));
        editor.putInt("practicalcount3", value(count.getPracticalcount3()));
        editor.putInt("practicalcount4", value(count.getPracticalcount4()));
        editor.putInt("practicalcount5", value(count.getPracticalcount5()));
        editor.putInt("practicalcount6", value(count.getPracticalcount6()));
        editor.putInt("paperscount", value(count.getPaperscount()));
        return editor.commit();
    }

    /**
     * Returns a Count with every field set; keys never stored read as 0.
     */
    public Count getCounts() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new Count(prefs.getInt("bbcount", 0),
                prefs.getInt("notescount1", 0), prefs.getInt("notescount2", 0), prefs.getInt("notescount3", 0),
                prefs.getInt("notescount4", 0), prefs.getInt("notescount5", 0), prefs.getInt("notescount6", 0),
                prefs.getInt("practicalcount1", 0), prefs.getInt("practicalcount2", 0), prefs.getInt("practicalcount3", 0),
                prefs.getInt("practicalcount4", 0), prefs.getInt("practicalcount5", 0), prefs.getInt("practicalcount6", 0),
                prefs.getInt("paperscount", 0));
    }

    private static int value(Integer count) {
        return count == null ? 0 : count;
    }
}
