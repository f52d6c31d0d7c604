/*
 * Posts one system alert per start request saying that a new item was added, and stops itself
 * afterwards. When tapped, the alert opens the list screen chosen by the "class" extra. Data
 * enters only through the start intent's "class" and "name" extras, and binding is refused.
 * nextActivity separately opens a screen straight away, but only while a network connection is up.
 * The service behaves the same as ServiceCount.
 */
package service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pelsavel.bscit.Blackbooks_List;
import com.pelsavel.bscit.Notes_List;
import com.pelsavel.bscit.Practicals_List;
import com.pelsavel.bscit.R;
import com.pelsavel.bscit.Semesters_papers;

public class ServiceAds extends Service {
    int numMessages = 0;

    /**
     * Always throws, so bindService on this service fails and it works only as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        Log.e("Service Status", "Created");
    }

    /**
     * Service's default onStartCommand passes each start request here, so each startService call
     * posts one alert.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        Log.e("Service Status", "Started");
        // A sticky restart after the process died brings no intent, so there is no alert to post.
        if (intent == null) {
            stopSelf(startId);
            return;
        }
        // Stays an empty Intent when the "class" extra matches none of the cases. The alert is
        // still posted, but its tap target names no screen.
        Intent classToPerform = new Intent();

        // Switching on a String calls its hashCode, so a missing "class" extra throws
        // NullPointerException here and starters must always set it. For example,
        // "practicalcount5" selects Practicals_List with sem "5".
        switch (intent.getStringExtra("class")) {
            case "bbcount":
                classToPerform = new Intent(this, Blackbooks_List.class);
                break;
            case "notescount1":
                classToPerform = new Intent(this, Notes_List.class).putExtra("sem", "1");
                break;
            case "notescount2":
                classToPerform = new Intent(this, Notes_List.class).putExtra("sem", "2");
                break;
            case "notescount3":
                classToPerform = new Intent(this, Notes_List.class).putExtra("sem", "3");
                break;
            case "notescount4":
                classToPerform = new Intent(this, Notes_List.class).putExtra("sem", "4");
                break;
            case "notescount5":
                classToPerform = new Intent(this, Notes_List.class).putExtra("sem", "5");
                break;
            case "notescount6":
                classToPerform = new Intent(this, Notes_List.class).putExtra("sem", "6");
                break;
            case "practicalcount1":
                classToPerform = new Intent(this, Practicals_List.class).putExtra("sem", "1");
                break;
            case "practicalcount2":
                classToPerform = new Intent(this, Practicals_List.class).putExtra("sem", "2");
                break;
            case "practicalcount3":
                classToPerform = new Intent(this, Practicals_List.class).putExtra("sem", "3");
                break;
            case "practicalcount4":
                classToPerform = new Intent(this, Practicals_List.class).putExtra("sem", "4");
                break;
            case "practicalcount5":
                classToPerform = new Intent(this, Practicals_List.class).putExtra("sem", "5");
                break;
            case "practicalcount6":
                classToPerform = new Intent(this, Practicals_List.class).putExtra("sem", "6");
                break;
            case "paperscount":
                classToPerform = new Intent(this, Semesters_papers.class);
                break;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent whose intent
        // matches apart from extras, and overwrites its extras. Two Notes_List alerts for
        // different semesters therefore end up sharing the later sem value.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, classToPerform, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing "name" extra is concatenated as the text null, giving "New null Added".
        String name = intent.getStringExtra("name");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle("BSCIT - Alert")
                .setContentText("New " + name + " Added")
                .setSmallIcon(R.mipmap.app_logo_circle);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);
        // The fixed id 9001 makes each new alert replace the one already shown instead of adding
        // another. ServiceCount uses the same id, so alerts from the two services replace each
        // other too.
        notificationManager.notify(9001, builder.build());
        // The one alert is posted, so the service's work is done.
        stopSelf(startId);
    }

    @Override
    public void onDestroy() {
        Log.e("Service Status", "Destroyed");

    }

    /**
     * Opens className with the given "sem" extra right away, but only when getActiveNetworkInfo
     * reports a connected network. A null result, meaning no active network, and a disconnected
     * network both just log an error.
     */
    public void nextActivity(Class className, String sem) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            Intent intent = new Intent(getApplicationContext(), className).putExtra("sem", sem);
            // A service has no task of its own to start the screen in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Log.e("Error", "No network");
        }
    }
}
