package helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelsavel.bscit.R;

/**
 * Shows the app's error dialogs: no connection, not found, server down and unknown error. Each
 * has the app name as its title and an OK button that dismisses it. The context must be able to
 * show a window, so callers pass an Activity.
 */
public class AlertConnection {

    public static void alert_connection(Context context) {
        show(context, "No internet connection. Please check your connection and try again.");
    }

    public static void not_found(Context context) {
        show(context, "The content you requested was not found.");
    }

    public static void server_down(Context context) {
        show(context, "The server is down. Please try again later.");
    }

    public static void unknown_error(Context context) {
        show(context, "An unknown error occurred. Please try again.");
    }

    private static void show(Context context, String message) {
        // A fragment that is no longer attached passes a null context; there is nothing to show on.
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
