/*
 * Drives the blog, notifications, web page and guidance form screens against the stub server. The
 * list tests wait for an adapter, then force a layout so that rows exist to inspect. The guidance
 * tests fill all seven form fields, tap send and read the result toast, then check the enquiries
 * array the server stored. The offline cases use the base class's connectivity switch and check
 * both the alert text and that nothing was loaded or sent.
 */
package com.pelsavel.bscit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BlogNotificationsGuidanceTest extends AppTest {
    /**
     * FORM and VALUES are parallel: VALUES[i] goes into the field FORM[i], and
     * guidanceSendsEnquiry expects the server to store them under its field names in this same
     * order.
     */
    private static final int[] FORM = {R.id.name, R.id.email, R.id.project, R.id.language, R.id.details, R.id.phone, R.id.date};
    private static final String[] VALUES = {"Asha", "asha@example.com", "Library system", "Java", "Book issue and return",
            "9876543210", "01-04-2019"};

    /**
     * A RecyclerView creates no child views until it is measured and laid out; the 2000 px height
     * leaves room for every row, so getChildAt can reach them all.
     */
    private static RecyclerView rows(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.notes_recycler_view);
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 2000);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Read under the server data's lock so the count matches what the server has stored so far.
     */
    private static int enquiries() {
        synchronized (server.data()) {
            return server.data().getAsJsonArray("enquiries").size();
        }
    }

    /**
     * values needs at least FORM.length entries, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private static bb_guidance form(String... values) {
        bb_guidance guidance = Robolectric.buildActivity(bb_guidance.class).setup().get();
        for (int i = 0; i < FORM.length; i++) {
            ((EditText) guidance.findViewById(FORM[i])).setText(values[i]);
        }
        return guidance;
    }

    /**
     * Waits for any toast to appear and returns the latest one, which is the text of the server's
     * answer.
     */
    private static String send(bb_guidance guidance) {
        guidance.findViewById(R.id.send).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Blog rows show title and plain excerpt, a tap opens the permalink, Close hides the alert box. */
    @Test
    public void blogListsPostsAndOpensPermalink() {
        blog screen = Robolectric.buildActivity(blog.class).setup().get();
        RecyclerView rv = rows(screen);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 is the second post, in the server's list order.
        View row = rv.getChildAt(1);
        assertEquals("Choosing a final year project", text(row, R.id.name));
        // trim ignores whitespace around the excerpt text left once its HTML is rendered as plain
        // text.
        assertEquals("Pick something you can finish.", text(row, R.id.shortdesc).trim());

        row.findViewById(R.id.note_layout).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.webstudio.example/blog/final-year-project"), view.getData());

        // The box is made visible first, so the GONE check shows that the close button hid it.
        View alert = screen.findViewById(R.id.alert_box);
        alert.setVisibility(View.VISIBLE);
        screen.findViewById(R.id.close_alert).performClick();
        assertEquals(View.GONE, alert.getVisibility());
    }

    /** Notification rows: message, reformatted date, badge on the first row only, empty link hidden. */
    @Test
    public void notificationsShowMessageDateBadgeAndLink() {
        RecyclerView rv = rows(Robolectric.buildActivity(Notifications_List.class).setup().get());
        // All three notifications fit in the 2000 px layout, so each one has a child view.
        assertEquals(3, rv.getChildCount());
        View first = rv.getChildAt(0);
        View second = rv.getChildAt(1);
        assertEquals("Semester 5 timetable published", text(first, R.id.msg));
        // The server's date comes out as day, short month, year, for example "12 Mar 2019".
        assertEquals("12 Mar 2019", text(first, R.id.date));
        assertEquals("02 Mar 2019", text(second, R.id.date));
        assertEquals("https://www.webstudio.example/timetable", text(first, R.id.link));
        assertEquals(View.VISIBLE, first.findViewById(R.id.link).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.link).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.new_image).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.new_image).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(2).findViewById(R.id.new_image).getVisibility());
    }

    /** Offline, blog and notifications show the connection alert and load nothing. */
    @Test
    public void blogAndNotificationsOfflineShowConnectionAlert() {
        offline();
        // The same offline checks run on both screens in turn.
        for (Class<? extends Activity> screen : java.util.List.of(blog.class, Notifications_List.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // No wait is needed: the connection alert is shown while setup runs.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("No internet connection. Please check your connection and try again.",
                    shadowOf(dialog).getMessage().toString());
            // Dismissed so that the second screen's alert is the one checked next.
            dialog.dismiss();
            // A null adapter shows the list was never filled.
            assertNull(((RecyclerView) activity.findViewById(R.id.notes_recycler_view)).getAdapter());
        }
    }

    /** An answer the app cannot read closes the spinner and shows the unknown-error alert on blog and notifications. */
    @Test
    public void blogAndNotificationsUnreadableAnswerAlerts() {
        // The added post's title is an array, which cannot be read as a string, so the whole
        // answer fails to parse.
        withItems("posts", () -> {
            Robolectric.buildActivity(blog.class).setup();
            assertFailureAlerts(1);
        }, "{'title':[]}");
        withItems("notifications", () -> {
            Robolectric.buildActivity(Notifications_List.class).setup();
            // Two, because the blog's error alert from the block above is still showing.
            assertFailureAlerts(2);
        }, "{'nmsg':[]}");
    }

    /** The feedback and forum tiles' intents load the feedback_url and forum_url pages. */
    @Test
    public void viewUrlLoadsFeedbackAndForumPages() {
        // Each pair holds the "url" extra and the page that the extra should load.
        String[][] pages = {{"feedback", "https://www.webstudio.example/feedback"}, {"forum", "https://www.webstudio.example/forum"}};
        for (String[] page : pages) {
            Intent intent = new Intent(context(), ViewURL.class).putExtra("url", page[0]);
            WebView web = Robolectric.buildActivity(ViewURL.class, intent).setup().get().findViewById(R.id.webview);
            assertEquals(page[1], shadowOf(web).getLastLoadedUrl());
        }
    }

    /** A filled guidance form is stored by the server and its answer is toasted. */
    @Test
    public void guidanceSendsEnquiry() {
        // Counting first lets the test pass whatever enquiries earlier tests left on the server.
        int before = enquiries();
        assertEquals("Enquiry received, we will contact you soon.", send(form(VALUES)));
        synchronized (server.data()) {
            assertEquals(before + 1, enquiries());
            // The new enquiry is appended, so it sits at index before.
            com.google.gson.JsonObject stored = server.data().getAsJsonArray("enquiries").get(before).getAsJsonObject();
            String[] fields = {"name", "email", "project", "language", "details", "phone", "date"};
            for (int i = 0; i < fields.length; i++) {
                assertEquals(VALUES[i], stored.get(fields[i]).getAsString());
            }
        }
    }

    /** Offline, send shows the connection alert and sends nothing. */
    @Test
    public void guidanceOfflineSendsNothing() {
        int before = enquiries();
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored at the end.
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        bb_guidance guidance = form(VALUES);
        guidance.findViewById(R.id.send).performClick();
        assertEquals("No internet connection. Please check your connection and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        ((EditText) guidance.findViewById(R.id.name)).setText("Second");
        // The count rising by exactly one, with the name "Second", shows that the offline tap sent
        // nothing.
        send(guidance);
        synchronized (server.data()) {
            assertEquals(before + 1, enquiries());
            assertEquals("Second", server.data().getAsJsonArray("enquiries").get(before).getAsJsonObject().get("name").getAsString());
        }
    }
}
