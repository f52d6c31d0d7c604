/*
 * Turns a start request into one tap-to-open alert, then stops the service once it is posted. The
 * "class" extra picks which list screen and semester to open, and the "name" extra fills the
 * message text. The service behaves the same as ServiceAds, including the shared alert id.
 * nextActivity opens a screen directly when online.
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

public class ServiceCount extends Service {
    int numMessages = 0;
    /**
     * Binding is unsupported, so callers must use startService, which reaches onStart through the
     * default onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        Log.e("Service Status","Created");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.e("Service Status","Started");
        // A sticky restart after the process died brings no intent, so there is no alert to post.
        if (intent == null) {
            stopSelf(startId);
            return;
        }
        // Used when no case matches, in which case the alert is still posted with this empty
        // intent as its tap action.
        Intent classToPerform = new Intent();
        // The "class" extra must be present, since a null String in a switch throws
        // NullPointerException. Each notescountN or practicalcountN key maps to its screen with
        // sem N; for example, "notescount6" gives Notes_List with sem "6". "bbcount" and
        // "paperscount" pass no sem.
        switch (intent.getStringExtra("class")){
            case  "bbcount" :   classToPerform = new Intent(this, Blackbooks_List.class);
                break;
            case  "notescount1" :  classToPerform = new Intent(this, Notes_List.class).putExtra("sem","1");
                break;
            case  "notescount2" :  classToPerform = new Intent(this, Notes_List.class).putExtra("sem","2");
                break;
            case  "notescount3" :  classToPerform =new Intent(this, Notes_List.class).putExtra("sem","3");
                break;
            case  "notescount4" :  classToPerform =new Intent(this, Notes_List.class).putExtra("sem","4");
                break;
            case  "notescount5" :  classToPerform =new Intent(this, Notes_List.class).putExtra("sem","5");
                break;
            case  "notescount6" :  classToPerform =new Intent(this, Notes_List.class).putExtra("sem","6");
                break;
            case  "practicalcount1" :  classToPerform =new Intent(this, Practicals_List.class).putExtra("sem","1");
                break;
            case  "practicalcount2" :  classToPerform = new Intent(this, Practicals_List.class).putExtra("sem","2");
                break;
            case  "practicalcount3" :  classToPerform =new Intent(this, Practicals_List.class).putExtra("sem","3");
                break;
            case  "practicalcount4" :  classToPerform = new Intent(this, Practicals_List.class).putExtra("sem","4");
                break;
            case  "practicalcount5" :  classToPerform =new Intent(this, Practicals_List.class).putExtra("sem","5");
                break;
            case  "practicalcount6" :  classToPerform = new Intent(this, Practicals_List.class).putExtra("sem","6");
                break;
            // As the last case it needs no break, but a case added after it would fall through and
            // overwrite classToPerform.
            case "paperscount" : classToPerform =new Intent(this, Semesters_papers.class);

        }
        // All alerts share request code 0, so FLAG_UPDATE_CURRENT rewrites the extras of an
        // earlier matching PendingIntent. An older tap on Practicals_List then carries the newest
        // sem.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, classToPerform, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Goes into the text unchecked, so a null name reads "New null Added".
        String name = intent.getStringExtra("name");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle("BSCIT - Alert")
                .setContentText("New " + name + " Added")
                .setSmallIcon(R.mipmap.app_logo_circle);
        builder.setContentIntent(pendingIntent);
        // Asks for sound, vibration and lights through one ORed flag set; setAutoCancel next
        // clears the alert after a tap.
        builder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE|Notification.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);
        // Reusing id 9001 means only the latest alert from either service is visible at a time.
        notificationManager.notify(9001, builder.build());
        // The one alert is posted, so the service's work is done.
        stopSelf(startId);
    }

    @Override
    public void onDestroy() {
        Log.e("Service Status","Destroyed");

    }
    /**
     * Starts className with the "sem" extra only when a connected active network exists; otherwise
     * it logs and opens nothing.
     */
    public void nextActivity(Class className, String sem) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if(activeNetwork != null && activeNetwork.isConnected()) {
            Intent intent = new Intent(getApplicationContext(), className).putExtra("sem", sem);
            // A service has no task of its own to start the screen in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else  {
           Log.e("Error", "No network");
        }
    }
}
