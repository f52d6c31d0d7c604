/*
 * Home screen of the app. It shows a grid of section tiles, a banner ad and a slider of
 * promotional ads, and it opens a tile's screen only when a network connection is active. On
 * launch it reads two separate first-run flags from the "BSCIT" preferences. On the first run it
 * downloads counts into SharedPrefManager and ads into the local database. On later runs it shows
 * the stored ads and schedules repeating alarms for the count and ad broadcast receivers. setAds
 * fills the slider from the database, onResume and onStop start and stop its auto-cycling, and two
 * back presses within ten seconds send the user to the launcher.
 */
package com.pelsavel.bscit;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import api.APIService;
import api.APIUrl;

import broadcastreceiver.BroadcastReceiverAds;
import broadcastreceiver.BroadcastReceiverCount;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import helper.AlertConnection;
import helper.AppRater;
import helper.Databasehelper;
import helper.SharedPrefManager;
import helper.VariousMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import models.Ad;
import models.Ads;
import models.Count;
import models.Counts;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as the click listener for the section tiles and as the slider's click and page-change
 * listener; the ad lists below are filled by setAds and getAdsForFirstTime.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * True for ten seconds after a back press; a second press while it is set leaves for the home
     * screen.
     */
    boolean twice = false;
    LinearLayout blackbook, notes, syllabus, colleges, feedback, forums, blogs,
            videos, papers, practicals, news, project;

    private SliderLayout mAdSlider;
    /**
     * ad_response holds the ads last read from the local database for the slider;
     * ad_response_first holds the server's list before it is written to that database.
     */
    public ArrayList<Ad> ad_response, ad_response_first;
    /**
     * Shared by setCountsForFirstTime and getAdsForFirstTime, which each refresh them before
     * checking connectivity.
     */
    ConnectivityManager conMgr;
    NetworkInfo netInfo;
    SharedPrefManager sharedPrefManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    AlertDialog.Builder alertDialogBuilder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's theme must provide an action bar, because getSupportActionBar returns
        // null otherwise and the next line would throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setLogo(R.mipmap.logo_new_bscit);
        actionBar.setDisplayUseLogoEnabled(true);
        setContentView(R.layout.activity_homepage);
        setTitle("BSC IT");

        // The returned flag is not used here; on API 23 and above a missing grant only raises the
        // system prompt, and the answer arrives later in onRequestPermissionsResult.
        isStoragePermissionGranted();

        // Same "BSCIT" preferences file that checkFirstTime and checkFirstTimeAds read their
        // first-run flags from.
        sharedPreferences = getSharedPreferences("BSCIT", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //Counts.
        sharedPrefManager = SharedPrefManager.getInstance(this);

        //Ads.
        mAdSlider = findViewById(R.id.slider);
        // A launch intent carrying a "next" extra, whatever its value, also opens the
        // notifications list on top of this screen; only the key is checked.
        if(getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("next")) startActivity(new Intent(this, Notifications_List.class));
            }
        }

        // checkFirstTime returns true on both of its paths, so checkFirstTimeAds runs on every
        // launch; the counts flag and the ads flag are tracked separately.
        if(checkFirstTime()){
            checkFirstTimeAds();
        }

        // The ad SDK is initialized with the app id before the banner below requests an ad.
        MobileAds.initialize(this, getResources().getString(R.string.app_id_admob));

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The listener only logs each banner event under the "Ads" tag; a failed load leaves the
        // banner empty and nothing here retries it.
        adView.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
            }
        });

        // The day and launch thresholds are handed to AppRater, which decides when to prompt; the
        // target is this app's store page, built from the package name at runtime.
        AppRater appRater = new AppRater(this);
        appRater.setDaysBeforePrompt(0);
        appRater.setLaunchesBeforePrompt(4);
        String url = "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();
        appRater.setTargetUri(url);
        appRater.show();

        // Every tile routes through the single onClick below, keyed on its view id.
        blackbook = findViewById(R.id.blackbook);
        blackbook.setOnClickListener(this);

        notes = findViewById(R.id.notes);
        notes.setOnClickListener(this);

        syllabus = findViewById(R.id.syllabus);
        syllabus.setOnClickListener(this);

        colleges = findViewById(R.id.colleges);
        colleges.setOnClickListener(this);

        feedback = findViewById(R.id.feedback);
        feedback.setOnClickListener(this);

        forums = findViewById(R.id.forums);
        forums.setOnClickListener(this);

        blogs = findViewById(R.id.blogs);
        blogs.setOnClickListener(this);

        videos = findViewById(R.id.videos);
        videos.setOnClickListener(this);

        papers = findViewById(R.id.papers);
        papers.setOnClickListener(this);


        practicals = findViewById(R.id.practicals);
        practicals.setOnClickListener(this);

        news = findViewById(R.id.news);
        news.setOnClickListener(this);

        project = findViewById(R.id.project);
        project.setOnClickListener(this);
    }

    /**
     * Most tiles go through nextActivity, which checks connectivity first. Feedback and forums
     * open the same ViewURL screen and differ only in the "url" extra, and practicals shows a
     * notice dialog before navigating.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.blackbook:
                nextActivity(Blackbooks_List.class);
                break;
            case R.id.notes:
                nextActivity(Semesters_notes.class);
                break;
            case R.id.syllabus:
                nextActivity(Semesters_syllabus.class);
                break;
            case R.id.colleges:
                nextActivity(Viewpdf_college.class);
                break;
            case R.id.feedback:
                // Connectivity is checked inline here because the target needs an extra, which
                // nextActivity cannot pass.
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

                if (netInfo == null || !netInfo.isConnected())
                    helper.AlertConnection.alert_connection(this);
                else startActivity(new Intent(this, ViewURL.class).putExtra("url","feedback"));
                break;
            case R.id.forums:
                conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = conMgr.getActiveNetworkInfo();

                if (netInfo == null || !netInfo.isConnected())
                    helper.AlertConnection.alert_connection(this);
                else startActivity(new Intent(this, ViewURL.class).putExtra("url","forum"));
                break;
            case R.id.blogs:
                conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = conMgr.getActiveNetworkInfo();

                // After this check the blog screen still goes through nextActivity, so
                // connectivity is tested twice on this path.
                if (netInfo == null || !netInfo.isConnected())
                    helper.AlertConnection.alert_connection(this);
                else nextActivity(blog.class);
                break;
            case R.id.videos:
                nextActivity(Semesters_videos.class);
                break;
            case R.id.papers:
                nextActivity(Semesters_papers.class);
                break;
            case R.id.practicals:

                // Navigation happens only from the OK button; cancelling the dialog leaves the
                // user on this screen.
                alertDialogBuilder = new AlertDialog.Builder(this);
                // set title
                alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                // set dialog message
                alertDialogBuilder
                        .setMessage("NOTE:\nPractical content for first & second year may\ndiffer as per colleges.")
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Still routed through nextActivity, so with no network the
                                // connection alert appears after OK is tapped.
                                nextActivity(Semesters_practicals.class);
                            }
                        });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
                break;
            case R.id.news:
                nextActivity(Notifications_List.class);
                break;
            case R.id.project:
                nextActivity(bb_guidance.class);
                break;
        }
    }

    /**
     * When there is no active network info, or the network is not connected, the connection alert
     * is shown instead of starting the screen; the class is started with no extras.
     */
    public void nextActivity(Class activity){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo == null || !netInfo.isConnected())
            helper.AlertConnection.alert_connection(MainActivity.this);
        else
            startActivity(new Intent(this, activity));
    }

    /**
     * Below API 23 it always returns true. On 23 and above it returns true only if the permission
     * is already granted; otherwise it requests it with request code 1 and returns false without
     * waiting for the answer.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A dismissed or interrupted prompt delivers empty arrays.
        int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_homepage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // about_us and about_us1 open the same screen, and share_app and share_app1 both share the
        // app, so either id from the inflated menu gives the same result; any other item falls
        // through to the superclass.
        if (id == R.id.about_us) {
            startActivity(new Intent(this, about_us.class));
            return true;
        } else if (id == R.id.share_app) {
            VariousMethods.shareApp(this);
            return true;
        }else if (id == R.id.about_us1) {
            startActivity(new Intent(this, about_us.class));
            return true;
        } else if (id == R.id.share_app1) {
            VariousMethods.shareApp(this);
            return true;
        }else if(id == R.id.more_apps){
            VariousMethods.moreApps(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // On a second press within the window, the home screen is launched and the activity
        // finishes; the code after this block still runs, showing the toast and posting a new
        // timer.
        if (twice) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
        }

        Toast.makeText(getApplicationContext(), "Press Back to Exit", Toast.LENGTH_LONG).show();

        // Clears the flag 10 * 1000 = 10000 ms later, so a press after ten seconds counts as a
        // first press again; Handler() with no argument uses the calling thread's looper, here the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                twice = false;
            }
        }, 10 * 1000);

        twice = true;
    }

    /**
     * Uses the "isfirstrun" key, which defaults to true. The first run fetches counts and clears
     * the flag, and any later run schedules the count alarm directly.
     */
    public boolean checkFirstTime(){

        SharedPreferences sharedPreferences =
                getSharedPreferences("BSCIT", Context.MODE_PRIVATE);

        Boolean isfirstrun = sharedPreferences.getBoolean("isfirstrun",true);

        if(isfirstrun){
            Log.e("i am here","yes");
            setCountsForFirstTime();
            // The flag is cleared right after the request is queued, before any response arrives,
            // so later launches take the else branch whatever the fetch's outcome.
            getSharedPreferences("BSCIT", MODE_PRIVATE).edit().putBoolean("isfirstrun", false).apply();
            return true;
        }
        else{
            Log.e("Success","Counts Added to Shared Preferences");
            Log.e("i am here 2","yes");
            Intent alarmIntent = new Intent(getApplicationContext(), BroadcastReceiverCount.class);

            // Request code 0 with FLAG_UPDATE_CURRENT for the same receiver gives a matching
            // PendingIntent each time, so setRepeating replaces any alarm already set for it
            // rather than adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager manager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
            // First fires 5 * 1000 = 5000 ms from now, then every 1000*60*5 = 300000 ms (five
            // minutes), waking the device. From API 19 the system treats repeating alarms as
            // inexact, so actual times can drift.
            manager.setRepeating(AlarmManager.RTC_WAKEUP,Calendar.getInstance().getTimeInMillis()+(5*1000),1000*60*5,pendingIntent);
        }
        return true;
    }

    /**
     * Same first-run pattern with its own "isfirst" key. The first run downloads ads into the
     * database and then fills the slider, while later runs fill the slider from the database and
     * schedule the ads alarm.
     */
    public void checkFirstTimeAds(){

        SharedPreferences sharedPreferences =
                getSharedPreferences("BSCIT", Context.MODE_PRIVATE);

        Boolean isfirst = sharedPreferences.getBoolean("isfirst",true);

        if(isfirst){
            Log.e("i am here ads","yes");
            getAdsForFirstTime();
            getSharedPreferences("BSCIT", MODE_PRIVATE).edit().putBoolean("isfirst", false).apply();
        }
        else{
            // setAds arms this same ads alarm itself, so the setRepeating below replaces it with
            // an identical schedule.
            setAds();
            Log.e("Success","Counts Added to Shared Preferences");
            Log.e("i am here 2 ads","yes");
            Intent alarmIntent = new Intent(getApplicationContext(), BroadcastReceiverAds.class);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager manager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
            // First fires after 5000 ms, then every 1000*60*20 = 1200000 ms (twenty minutes).
            manager.setRepeating(AlarmManager.RTC_WAKEUP,Calendar.getInstance().getTimeInMillis()+(5*1000),1000*60*20,pendingIntent);
        }
    }

    /**
     * Runs only on the first launch. With a connection it requests the counts asynchronously, and
     * the count alarm is armed only after they are stored. A failed fetch therefore leaves that
     * alarm unset until the next launch's else branch in checkFirstTime arms it. With no
     * connection it shows the connection alert.
     */
    public void setCountsForFirstTime(){

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            netInfo = conMgr.getActiveNetworkInfo();
        }
        if (netInfo != null && netInfo.isConnected()){
            // A Retrofit instance is built for each call, using Gson conversion against
            // APIUrl.BASE_URL; getAdsForFirstTime builds its own the same way.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIUrl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APIService api = retrofit.create(APIService.class);
            Call<Counts> call = api.getCounts();

            call.enqueue(new Callback<Counts>() {
                @Override
                public void onResponse(Call<Counts> call, Response<Counts> response) {
                    if (response.isSuccessful()){
                        if(response.body() == null){
                            Log.e("Error", "Response is null");
                        }
                        else{
                            // Only the first element is read, so an empty list makes get(0) throw
                            // inside the callback. Its fourteen count fields are copied into a
                            // fresh Count for SharedPrefManager to store.
                            List<Count> counts = response.body().getCounts();

                            Count count = new Count();
                            count.setBbcount(counts.get(0).getBbcount());
                            count.setNotescount1(counts.get(0).getNotescount1());
                            count.setNotescount2(counts.get(0).getNotescount2());
                            count.setNotescount3(counts.get(0).getNotescount3());
                            count.setNotescount4(counts.get(0).getNotescount4());
                            count.setNotescount5(counts.get(0).getNotescount5());
                            count.setNotescount6(counts.get(0).getNotescount6());
                            count.setPracticalcount1(counts.get(0).getPracticalcount1());
                            count.setPracticalcount2(counts.get(0).getPracticalcount2());
                            count.setPracticalcount3(counts.get(0).getPracticalcount3());
                            count.setPracticalcount4(counts.get(0).getPracticalcount4());
                            count.setPracticalcount5(counts.get(0).getPracticalcount5());
                            count.setPracticalcount6(counts.get(0).getPracticalcount6());
                            count.setPaperscount(counts.get(0).getPaperscount());

                            Log.e("Count Value", String.valueOf(count));
                            Log.e("Count Value", String.valueOf(counts.get(0).getNotescount1()));
                            Log.e("Count Value", String.valueOf(counts.get(0).getNotescount2()));
                            Log.e("Count Value", String.valueOf(counts.get(0).getNotescount3()));
                            Log.e("Count Value", String.valueOf(counts.get(0).getNotescount4()));
                            Log.e("Count Value", String.valueOf(counts.get(0).getNotescount5()));
                            Log.e("Count Value", String.valueOf(counts.get(0).getNotescount6()));
                            Log.e("Count Value", String.valueOf(counts.get(0).getPaperscount()));

                            // setCounts reports whether storing worked, and only then is the
                            // five-minute count alarm armed, with the same timing as in
                            // checkFirstTime.
                            if (sharedPrefManager.setCounts(count)) {

                                Log.e("Success","Counts Added to Shared Preferences");
                                Log.e("i am here 2","yes");
                                Intent alarmIntent = new Intent(getApplicationContext(), BroadcastReceiverCount.class);

                                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                AlarmManager manager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                                manager.setRepeating(AlarmManager.RTC_WAKEUP,Calendar.getInstance().getTimeInMillis()+(5*1000),1000*60*5,pendingIntent);

                            }
                        }
                    }
                    else {
                        // Non-2xx responses are only logged by status: 404 and 500 get their own
                        // messages, and any other code logs "Unexpected".
                        switch (response.code()) {
                            case 404:
                                Log.e("Error", "Page not found");
                                break;
                            case 500:
                                Log.e("Error", "Server unavailable");
                                break;
                            default:
                                Log.e("Error", "Unexpected");
                                break;
                        }
                    }
                }

                // Transport and conversion failures end here and are dropped with no log or retry.
                @Override
                public void onFailure(Call<Counts> call, Throwable t) {
                }
            });
        }
        else helper.AlertConnection.alert_connection(this);
    }

    /**
     * Reads all stored ads and adds one text slide per ad to mAdSlider, then arms the ads alarm.
     */
    public void setAds(){
        Databasehelper myDbHelper = new Databasehelper(this);
        try {
            // The helper is created, opened and made writable in this order before reading, as in
            // getAdsForFirstTime, and it is closed once the slides are built.
            myDbHelper.createDatabase();
            myDbHelper.openDatabase();
            myDbHelper.getWritableDatabase();
            ad_response = myDbHelper.getAdsfromDb();

            for (final Ad ad : ad_response){
                // The link is captured in a final local so that each slide's listener opens its
                // own ad's URL.
                final String link = ad.getLink();

                Log.e("Inside:","loop1");
                TextSliderView textSliderView = new TextSliderView(this);
                textSliderView
                        .description(ad.getName())
                        .image(ad.getImage())
                        .setScaleType(BaseSliderView.ScaleType.Fit);

                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        // ACTION_VIEW lets the system choose a handler for the URI; if no
                        // installed app can handle it, startActivity throws
                        // ActivityNotFoundException.
                        Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                        myWebLink.setData(Uri.parse(link));
                        startActivity(myWebLink);
                    }
                });

                //add your extra information
                textSliderView.bundle(new Bundle());
                // The ad name is stored under "extra", the key that onSliderClick reads back.
                textSliderView.getBundle()
                        .putString("extra",ad.getName());

                mAdSlider.addSlider(textSliderView);
            }

            mAdSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mAdSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            // With zero or one ad, the description animation and the 8000 ms slide duration are
            // not applied, so the slider keeps its defaults.
            if(ad_response.size() > 1){
                mAdSlider.setCustomAnimation(new DescriptionAnimation());
                mAdSlider.setDuration(8000);
            }

            mAdSlider.addOnPageChangeListener(this);

            myDbHelper.closeDataBase();

            // Arms the 20-minute ads alarm with the same PendingIntent as checkFirstTimeAds,
            // replacing any earlier one, so the first launch also gets this alarm once the
            // downloaded ads are shown.
            Intent alarmIntent = new Intent(getApplicationContext(), BroadcastReceiverAds.class);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager manager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
            manager.setRepeating(AlarmManager.RTC_WAKEUP,Calendar.getInstance().getTimeInMillis()+(5*1000),1000*60*20,pendingIntent);
        }catch (SQLException sqle){
            throw sqle;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * First-launch ad download. A successful response replaces the stored ads: deleteAds clears
     * them, each new ad is inserted, and setAds then rebuilds the slider from the database. With
     * no network only a log line is written, and checkFirstTimeAds still clears the first-run flag
     * right after this returns.
     */
    public void getAdsForFirstTime(){

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = conMgr.getActiveNetworkInfo();
        //check internet connection
        if (netInfo != null && netInfo.isConnected()) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIUrl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APIService api = retrofit.create(APIService.class);
            Call<Ads> call = api.getAds("bscit");

            call.enqueue(new Callback<Ads>() {
                @Override
                public void onResponse(Call<Ads> call, Response<Ads> response) {
                    // On Android, Retrofit delivers callbacks on the main thread, which is what
                    // lets setAds update the slider from here.
                    if (response.isSuccessful()) {
                        if(response.body() == null){
                            Log.e("Error", "Response is null");
                        }
                        else{
                            Databasehelper myDbHelper = new Databasehelper(MainActivity.this);
                            try {
                                myDbHelper.createDatabase();
                                myDbHelper.openDatabase();
                                myDbHelper.getWritableDatabase();
                                ad_response_first = response.body().getAds();
                                // Old rows are deleted before the new ones are inserted, so an
                                // empty list from the server leaves the table empty and setAds
                                // shows no slides.
                                myDbHelper.deleteAds();
                                Log.e("Size:", String.valueOf(ad_response_first.size()));
                                for (Ad ad : ad_response_first){
                                    myDbHelper.setAdsinDb(ad);
                                    Log.e("Ad Added:", String.valueOf(ad));
                                }
                                myDbHelper.closeDataBase();
                                setAds();

                            }catch (SQLException sqle){
                                sqle.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        switch (response.code()) {
                            case 404:
                                Log.e("Error", "Page not found");
                                break;
                            case 500:
                                Log.e("Error", "Server unavailable");
                                break;
                            default:
                                Log.e("Error", "Unexpected");
                                break;
                        }
                    }
                }

                // Failures are dropped silently here, as in setCountsForFirstTime.
                @Override
                public void onFailure(Call<Ads> call, Throwable t) {
                }
            });
        }
        else {
            Log.e("Error","No network");
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Stops the slider's timer while the screen is hidden; onResume restarts it.
     */
    @Override
    protected void onStop() {
        mAdSlider.stopAutoCycle();
        super.onStop();
    }
    /**
     * Shows the ad name stored under "extra" in the slide's bundle as a short toast; the slides
     * built in setAds register their own click listener that opens the link instead.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Toast.makeText(this,slider.getBundle().get("extra") + "",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only logs the index of the newly shown slide.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Restarts auto-cycling each time the screen comes back, pairing with onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAdSlider.startAutoCycle();
    }

}
