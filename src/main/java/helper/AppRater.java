/*
 * Decides when to ask for a rating and stores the user's answer in SharedPreferences. A caller
 * builds it, may change the thresholds or the target URI, then calls show once per launch. show
 * counts the launch, records the first-launch time and opens showDialog when both thresholds pass.
 * One button stops the prompts for good, and another restarts both counters.
 */
package helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.pelsavel.bscit.R;

/**
 * Asks the user to rate the app once it has been launched often enough and installed long
 * enough. Launches and the first-launch time are kept in the "apprater" preferences file.
 */
public class AppRater {
    private static final String PREFS = "apprater";
    private static final String KEY_LAUNCHES = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
    private static final String KEY_NEVER = "dontshowagain";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Context context;
    private int daysBeforePrompt = 3;
    private int launchesBeforePrompt = 7;
    private String targetUri;

    public AppRater(Context context) {
        this.context = context;
        // The default target is the store listing of this package, and setTargetUri replaces it.
        this.targetUri = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public void setDaysBeforePrompt(int days) {
        this.daysBeforePrompt = days;
    }

    public void setLaunchesBeforePrompt(int launches) {
        this.launchesBeforePrompt = launches;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    /**
     * Counts this launch, then shows the dialog when both thresholds are met and the user has not
     * chosen "No thanks" or already rated.
     */
    public void show() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once this flag is set, launches are no longer counted.
        if (prefs.getBoolean(KEY_NEVER, false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        // For example, a stored count of 6 becomes 7 here, which meets the default threshold of 7.
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        editor.putInt(KEY_LAUNCHES, launches);

        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        // A stored 0 means no first launch was recorded yet, so this call records the current
        // time.
        if (firstLaunch == 0) {
            firstLaunch = now;
            editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
        }
        // apply writes in the background. The check below uses the local values, so it does not
        // wait for the write.
        editor.apply();

        // With the defaults, the first launch at time T and the 7th call at T plus 3 days or later
        // both pass. Until a button changes the stored values, each later call shows the dialog
        // again.
        if (launches >= launchesBeforePrompt && now >= firstLaunch + daysBeforePrompt * DAY_MILLIS) {
            showDialog(prefs);
        }
    }

    private void showDialog(final SharedPreferences prefs) {
        String appName = context.getResources().getString(R.string.app_name);
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The flag is stored before the store page opens, so show returns early
                        // from then on.
                        prefs.edit().putBoolean(KEY_NEVER, true).apply();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUri));
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Starting the count over means both thresholds must be met again.
                        prefs.edit()
                                .putInt(KEY_LAUNCHES, 0)
                                .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())
                                .apply();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        prefs.edit().putBoolean(KEY_NEVER, true).apply();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
