package helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.pelsavel.bscit.PDFviewer;
import com.pelsavel.bscit.R;

import java.io.File;

/**
 * Actions shared by many screens: sharing the app, opening the developer's store page, and
 * downloading or opening PDFs. Contexts may be Activities or the Application.
 */
public class VariousMethods {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=Pelsavel";

    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, STORE_URL + context.getPackageName());
        start(context, Intent.createChooser(share, context.getResources().getString(R.string.share_via)));
    }

    public static void moreApps(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS_URL)));
    }

    /**
     * Queues the file with the system DownloadManager into the public Downloads folder, where
     * OpenPdf later finds it by name.
     */
    public void DownloadPdf(String url, String file_name, Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(file_name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file_name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(context, "Downloading " + file_name, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens an already downloaded copy in PDFviewer; otherwise opens next (an online viewer) with
     * the location as its "link" extra.
     */
    public void OpenPdf(String location, String file_name, Context context, Class<?> next) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file_name);
        Intent intent;
        if (file.exists()) {
            intent = new Intent(context, PDFviewer.class);
            intent.putExtra("path", Uri.fromFile(file).toString());
        } else {
            intent = new Intent(context, next);
            intent.putExtra("link", location);
        }
        intent.putExtra("file_name", file_name);
        start(context, intent);
    }

    /**
     * A context that is not an Activity has no task to start into, so it needs FLAG_ACTIVITY_NEW_TASK.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
