/*
 * Tests the home screen against the stub server, whose data is snapshotted before each test and
 * put back after it. launch waits for the ad slider to fill and the first-run counts to reach the
 * "BSCIT" preferences, so each test starts from a settled screen. The tests cover the twelve tiles
 * with the network on and off, the menu, the count and ads broadcasts and the services they start,
 * the permission prompt, the double back press and the rating prompt shown on the fourth launch.
 * Several tests change the server data and then call a broadcast receiver directly to make the app
 * fetch it again.
 */
package com.pelsavel.bscit;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import broadcastreceiver.BroadcastReceiverAds;
import broadcastreceiver.BroadcastReceiverCount;

import com.daimajia.slider.library.SliderAdapter;
import com.google.gson.JsonObject;

import helper.Databasehelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import models.Ad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import service.ServiceAds;
import service.ServiceCount;

public class HomeScreenTest extends AppTest {
    /**
     * The app's store page; the share text and the rating prompt both use it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.pelsavel.bscit";
    /**
     * The names of the server's ads, in the order the slider shows them.
     */
    private static final List<String> ADS = Arrays.asList("Coding Workshop", "Project Guidance", "Exam Tips");
    /**
     * Each row holds the tile's view id, the activity it should start, and the expected "url"
     * extra, or null if none.
     */
    private static final Object[][] TILES = {
        {R.id.blackbook, Blackbooks_List.class, null}, {R.id.notes, Semesters_notes.class, null},
        {R.id.syllabus, Semesters_syllabus.class, null}, {R.id.colleges, Viewpdf_college.class, null},
        {R.id.feedback, ViewURL.class, "feedback"}, {R.id.forums, ViewURL.class, "forum"},
        {R.id.blogs, blog.class, null}, {R.id.videos, Semesters_videos.class, null},
        {R.id.papers, Semesters_papers.class, null}, {R.id.practicals, Semesters_practicals.class, null},
        {R.id.news, Notifications_List.class, null}, {R.id.project, bb_guidance.class, null}};
    private JsonObject saved;

    @Before
    public void saveData() {
        // A deep copy, so changes the test makes to the data do not reach the snapshot.
        saved = server.data().deepCopy();
        // Granted up front, so a launch does not ask for storage permission unless a test denies
        // it.
        app().grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restoreData() {
        synchronized (server.data()) {
            // add replaces each saved top-level key; a key the test created is not removed.
            saved.keySet().forEach(key -> server.data().add(key, saved.get(key)));
        }
    }

    /** Launches the home screen; waits for its ads and the first-run counts. */
    private static MainActivity launch(Intent intent) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // bbcount is written with the other first-run counts, so its presence means the counts are
        // stored.
        waitFor(() -> slides(home).getCount() > 0 && prefs().contains("bbcount"));
        return home;
    }

    private static MainActivity launch() {
        return launch(new Intent(context(), MainActivity.class));
    }

    private static SliderAdapter slides(MainActivity home) {
        // The slider keeps its adapter in a private field, read here by reflection.
        return ReflectionHelpers.getField(home.findViewById(R.id.slider), "mSliderAdapter");
    }

    private static List<String> slideNames(MainActivity home) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < slides(home).getCount(); i++) {
            // Each slide's description is its ad name.
            names.add(slides(home).getSliderView(i).getDescription());
        }
        return names;
    }

    /**
     * Reads the ads saved in the app's local database, the ones shown on later launches, and
     * closes the database afterwards.
     */
    private static List<String> storedAds() {
        Databasehelper db = new Databasehelper(context());
        List<String> names = db.getAdsfromDb().stream().map(Ad::getName).collect(Collectors.toList());
        db.close();
        return names;
    }

    private static Intent next(MainActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return context().getSharedPreferences("BSCIT", 0);
    }

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling the looper lets the button's handler run before the test goes on.
     */
    private static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First launch: title, logo, slides, stored counts, refresh alarms; a slide opens its link. */
    @Test
    public void firstLaunchShowsAdsAndStoresCounts() {
        MainActivity home = launch();
        assertEquals("BSC IT", home.getTitle().toString());
        Toolbar bar = home.findViewById(androidx.appcompat.R.id.action_bar);
        assertEquals(R.mipmap.logo_new_bscit, shadowOf(bar.getLogo()).getCreatedFromResId());
        assertEquals(ADS, slideNames(home));
        // The TreeMap sorts the keys so the string is stable; each count comes from the server
        // data, for example notescount1=2 for two Semester 1 notes.
        assertEquals("{bbcount=2, isfirst=false, isfirstrun=false, notescount1=2, notescount2=1, notescount3=1, "
                + "notescount4=0, notescount5=1, notescount6=0, paperscount=4, practicalcount1=1, practicalcount2=1, "
                + "practicalcount3=0, practicalcount4=1, practicalcount5=0, practicalcount6=0}",
                new TreeMap<>(prefs().getAll()).toString());
        // The first launch schedules two alarms.
        assertEquals(2, shadowOf(context().getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        // Slide 1 is "Project Guidance", whose link is the guidance page.
        slides(home).getSliderView(1).getView().performClick();
        Intent link = next(home);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.webstudio.example/guidance", link.getDataString());
    }

    /** Each tile opens its screen (practicals after the note's OK); offline, the connection alert. */
    @Test
    public void tilesOpenTheirScreensOrAlertOffline() {
        MainActivity home = launch();
        for (Object[] tile : TILES) {
            home.findViewById((int) tile[0]).performClick();
            // The practicals tile first shows a dialog and starts nothing until its OK is pressed.
            if (tile[1] == Semesters_practicals.class) {
                assertNull(next(home));
                ok();
            }
            Intent screen = next(home);
            assertEquals(((Class<?>) tile[1]).getName(), cls(screen));
            // The extra is null for every tile except feedback and forum.
            assertEquals(tile[2], screen.getStringExtra("url"));
        }
        offline();
        for (Object[] tile : TILES) {
            // Keeping the previous dialog lets assertNotSame prove that each tap showed a new
            // alert.
            AlertDialog before = dialog();
            home.findViewById((int) tile[0]).performClick();
            if (tile[1] == Semesters_practicals.class) {
                // Offline, the practicals dialog still comes first, and its OK leads to the
                // connection alert.
                ok();
            }
            assertNotSame(before, dialog());
            assertEquals("No internet connection. Please check your connection and try again.",
                    shadowOf(dialog()).getMessage());
        }
        // The first loop took every started intent, so null here means no screen opened while
        // offline.
        assertNull(next(home));
    }

    /** The menu's items open about_us, a chooser sharing the store link, the developer page. */
    @Test
    public void menuItemsAct() {
        MainActivity home = launch();
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        // Both menu ids lead to the same action.
        for (int id : new int[] {R.id.about_us, R.id.about_us1}) {
            home.onOptionsItemSelected(menu.findItem(id));
            assertEquals(about_us.class.getName(), cls(next(home)));
        }
        for (int id : new int[] {R.id.share_app, R.id.share_app1}) {
            home.onOptionsItemSelected(menu.findItem(id));
            // The share action opens a chooser, so the ACTION_SEND intent is read from the
            // chooser's EXTRA_INTENT.
            Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        }
        home.onOptionsItemSelected(menu.findItem(R.id.more_apps));
        Intent more = next(home);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Pelsavel", more.getDataString());
    }

    /** A grown count starts ServiceCount, whose alert opens the list; a restart with no intent posts nothing; a lower count is stored silently. */
    @Test
    public void countBroadcastAlertsOnNewNotes() {
        launch();
        synchronized (server.data()) {
            // A copy of the first note moved to Semester 2 raises that semester's count from 1 to
            // 2.
            JsonObject note = server.data().getAsJsonArray("notes").get(0).getAsJsonObject().deepCopy();
            note.addProperty("sem", "2");
            server.data().getAsJsonArray("notes").add(note);
        }
        // The receiver is called directly and fetches the counts again.
        new BroadcastReceiverCount().onReceive(context(), new Intent());
        waitFor(() -> app().peekNextStartedService() != null);
        Intent started = app().getNextStartedService();
        assertEquals(ServiceCount.class.getName(), cls(started));
        // The "class" extra names the preference key whose count grew.
        assertEquals("notescount2", started.getStringExtra("class"));

        // Runs the service with the intent the receiver started, which posts the notification.
        Robolectric.buildService(ServiceCount.class, started).create().startCommand(0, 1);
        NotificationManager notifications = context().getSystemService(NotificationManager.class);
        Notification alert = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New Sem 2 Notes Added", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(Notes_List.class.getName(), cls(open));
        assertEquals("2", open.getStringExtra("sem"));
        // Restarts with a null intent, for both services; the single notification checked below
        // shows that neither posted one.
        Robolectric.buildService(ServiceCount.class).create().get().onStartCommand(null, 0, 2);
        Robolectric.buildService(ServiceAds.class).create().get().onStartCommand(null, 0, 1);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        synchronized (server.data()) {
            // Removing a blackbook lowers bbcount from 2 to 1.
            server.data().getAsJsonArray("blackbooks").remove(0);
        }
        new BroadcastReceiverCount().onReceive(context(), new Intent());
        waitFor(() -> prefs().getInt("bbcount", 0) == 1);
        // A lower count is only stored; no service is started.
        assertNull(app().getNextStartedService());
    }

    /** "next" opens notifications; storage asked unless granted, a dismissed prompt is borne; back twice in 10 s exits. */
    @Test
    public void nextExtraPermissionAndDoubleBack() {
        app().denyPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity home = launch(new Intent(context(), MainActivity.class).putExtra("next", "1"));
        assertEquals(Notifications_List.class.getName(), cls(next(home)));
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Empty arrays stand for a prompt the user dismissed; the screen must cope with them.
        home.onRequestPermissionsResult(1, new String[0], new int[0]);

        home.onBackPressed();
        assertEquals("Press Back to Exit", ShadowToast.getTextOfLatestToast());
        // Waiting 10 seconds lets the first press's window lapse, so the next press only warns
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Exiting starts the launcher home intent.
        assertTrue(next(home).hasCategory(Intent.CATEGORY_HOME));

        app().grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With the permission granted, a new launch asks for nothing.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    /** Later launches show stored ads till the ads broadcast refreshes them; the 4th asks once for a rating. */
    @Test
    public void laterLaunchesShowStoredAdsAndAskForRating() {
        launch();
        synchronized (server.data()) {
            JsonObject ad = server.data().getAsJsonArray("ads").remove(0).getAsJsonObject();
            ad.addProperty("name", "Hackathon");
            server.data().getAsJsonArray("ads").add(ad);
        }
        // The second launch still shows the ads stored on the first one.
        assertEquals(ADS, slideNames(launch()));
        new BroadcastReceiverAds().onReceive(context(), new Intent());
        // Waits until the broadcast has saved the new ads in the database.
        waitFor(() -> !storedAds().equals(ADS));
        assertEquals(Arrays.asList("Project Guidance", "Exam Tips", "Hackathon"), slideNames(launch()));
        // No rating prompt has appeared after the third launch.
        assertNull(dialog());
        // The fourth launch shows the rating prompt.
        MainActivity fourth = launch();
        AlertDialog rate = dialog();
        assertEquals("Rate BSC IT", shadowOf(rate).getTitle().toString());
        ok();
        Intent store = next(fourth);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        launch();
        // The fifth launch shows no new dialog, so the rating is asked for only once.
        assertSame(rate, dialog());
    }
}
