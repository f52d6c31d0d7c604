/*
 * Tests the list screens for notes, practicals, papers and blackbooks, and the PDF screens they
 * open, against the stub server. Each expected row list is built from the server's own JSON with
 * data() and compared with the rows on screen, joined by shown() in the same "|" format. Row taps
 * and download buttons are checked through the started intents and the shadow DownloadManager.
 * Other tests inject broken or extra items with withItems to cover unreadable answers, empty
 * lists, file naming and pull to refresh.
 */
package com.pelsavel.bscit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ListsTest extends AppTest {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Notes_List notes(String sem) {
        return start(Notes_List.class, new Intent(context(), Notes_List.class).putExtra("sem", sem));
    }

    /**
     * Returns the activity intent the click started, or null if none was started.
     */
    static Intent tap(Activity from, View view) {
        view.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    static RecyclerView rows(Activity list) {
        return rows(list.getWindow().getDecorView());
    }

    /**
     * Waits for an adapter, then lays the list out so that its rows exist as children.
     */
    static RecyclerView rows(View root) {
        RecyclerView rv = root.findViewById(R.id.notes_recycler_view);
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 2000);
        return rv;
    }

    /**
     * Joins each row's texts with "|", giving for example "name|author|subject|" for three ids.
     */
    static List<String> shown(RecyclerView rv, int... ids) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            String line = "";
            for (int id : ids) {
                line += ((TextView) rv.getChildAt(i).findViewById(id)).getText() + "|";
            }
            lines.add(line);
        }
        return lines;
    }

    /**
     * A null field takes every item; otherwise only items whose field equals value are kept, in
     * server order. An item without that field throws a NullPointerException.
     */
    static List<String> data(String list, String field, String value, Function<JsonObject, String> line) {
        List<String> lines = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (field == null || o.get(field).getAsString().equals(value)) {
                lines.add(line.apply(o));
            }
        }
        return lines;
    }

    static String s(JsonObject o, String field) {
        return o.get(field).getAsString() + "|";
    }

    static File downloads(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** Taps the row, then its download button: both use the Drive id and file name. Returns the open intent. */
    static Intent opensAndDownloads(Activity list, View row, String location, String fileName) {
        Intent open = tap(list, row.findViewById(R.id.note_layout));
        assertEquals(Viewpdf.class.getName(), open.getComponent().getClassName());
        assertEquals(location, open.getStringExtra("link"));
        assertEquals(fileName, open.getStringExtra("file_name"));
        row.findViewById(R.id.download).performClick();
        assertDownload(location, fileName);
        return open;
    }

    /**
     * Checks the latest download request: the Drive download URL for the id, saved under the file
     * name in the public Downloads folder.
     */
    static void assertDownload(String location, String fileName) {
        DownloadManager dm = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1);
        assertEquals("https://drive.google.com/uc?export=download&id=" + location, shadowOf(request).getUri().toString());
        assertEquals(downloads(fileName).getPath(), shadowOf(request).getDestination().getPath());
    }

    /**
     * The papers pager's pages, in order.
     */
    static final String[] YEARS = {"13-14", "14-15", "15-16", "16-17", "17-18", "18-19"};

    /** Swipes the papers pager to page i and returns that page's view. */
    static View page(Semesters_papers papers, int i) {
        ((ViewPager) papers.findViewById(R.id.viewpager)).setCurrentItem(i, false);
        // Idling lets the fragment for the chosen page be created and resumed.
        shadowOf(Looper.getMainLooper()).idle();
        // The resumed fragment is the one on screen.
        return papers.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isResumed).findFirst().get().getView();
    }

    /** Pulls to refresh a shown list and scrolls it before the new answer: no row of the emptied list may stay. */
    static void refreshThenScroll(View root) {
        RecyclerView rv = rows(root);
        // A 1 px height makes the scroll below lay out rows again right after the refresh call.
        rv.layout(0, 0, 320, 1);
        SwipeRefreshLayout.OnRefreshListener refresh =
                ReflectionHelpers.getField(root.findViewById(R.id.activity_main_swipe_refresh_layout), "mListener");
        refresh.onRefresh();
        // Had the list still held its old items, this scroll would bind their rows.
        rv.scrollBy(0, 500);
        // No children remain, so the refresh emptied the adapter's data before the new answer
        // arrived.
        assertEquals(0, rv.getChildCount());
        // The new answer lands in this test, not in the next one.
        waitFor(AppTest::noSpinnerShowing);
    }

    @Test
    public void notesTileListsSemesterNotes() {
        Semesters_notes sems = start(Semesters_notes.class, new Intent());
        // Tapping Semester 1 gives the intent that starts Notes_List.
        Notes_List list = start(Notes_List.class, tap(sems, sems.findViewById(R.id.sem1)));
        // The author field shows a leading "-", so its expected line reads like
        // "name|-author|subject|".
        assertEquals(data("notes", "sem", "1", o -> s(o, "name") + "-" + s(o, "author") + s(o, "subject")),
                shown(rows(list), R.id.name, R.id.author, R.id.subject));
    }

    @Test
    public void emptySemesterShowsClosableCard() {
        // Semester 6 has no notes, matching notescount6=0 on the home screen.
        Notes_List list = notes("6");
        View card = list.findViewById(R.id.alert_box);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("No notes for Semester 6. Coming Soon.", ((TextView) list.findViewById(R.id.message_alert)).getText());
        list.findViewById(R.id.close_alert).performClick();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void missingNotesShowNotFoundAlert() {
        // The sem "1/2" changes the request path, and the server answers not-found.
        notes("1/2");
        assertEquals("The content you requested was not found.", alertAfterLoading());
    }

    @Test
    public void practicalsTileListsSemesterPracticals() {
        Semesters_practicals sems = start(Semesters_practicals.class, new Intent());
        Practicals_List list = start(Practicals_List.class, tap(sems, sems.findViewById(R.id.sem4)));
        RecyclerView rv = rows(list);
        assertEquals(data("practicals", "sem", "4", o -> s(o, "subject")), shown(rv, R.id.subject));
        // The open intent and the download both use the practical's Drive id and the same file
        // name.
        opensAndDownloads(list, rv.getChildAt(0), "1AbCprac3", "core java practicals-practical.pdf");
    }

    @Test
    public void papersPagesListEachYear() {
        Semesters_papers papers = start(Semesters_papers.class, new Intent());
        ViewPager pager = papers.findViewById(R.id.viewpager);
        // One page for each year in YEARS.
        assertEquals(YEARS.length, pager.getAdapter().getCount());
        for (int i = 0; i < YEARS.length; i++) {
            assertEquals(YEARS[i], pager.getAdapter().getPageTitle(i));
            View page = page(papers, i);
            List<String> expected = data("papers", "year", YEARS[i], o -> s(o, "name") + "Semester " + s(o, "sem"));
            // A year with no papers shows the closable card in place of rows.
            if (expected.isEmpty()) {
                View card = page.findViewById(R.id.alert_box);
                waitFor(() -> card.getVisibility() == View.VISIBLE);
                assertEquals("No papers for year " + YEARS[i] + ". Coming Soon.",
                        ((TextView) page.findViewById(R.id.message_alert)).getText());
            } else {
                assertEquals(expected, shown(rows(page), R.id.name, R.id.sem));
            }
            // Only the 17-18 page is also checked for opening and download.
            if (YEARS[i].equals("17-18")) {
                opensAndDownloads(papers, rows(page).getChildAt(0), "1AbCpaper3", "semester-4-core-java-17-18.pdf");
            }
        }
    }

    /** An answer the app cannot read closes the loading spinner and shows the unknown-error alert, on every list
     * (practicals fetches twice); the alerts stay up, so their count adds up. */
    @Test
    public void unreadableAnswersCloseSpinnerAndAlert() {
        // Semester 7 has no real notes, so the broken item is the whole answer.
        withItems("notes", () -> {
            notes("7");
            assertFailureAlerts(1);
        }, "{'sem':'7','name':[]}");
        withItems("practicals", () -> {
            start(Practicals_List.class, new Intent(context(), Practicals_List.class).putExtra("sem", "7"));
            // Three: the one notes alert still showing plus two from the two practicals fetches.
            assertFailureAlerts(3);
        }, "{'sem':'7','subject':[]}");
        withItems("blackbooks", () -> {
            start(Blackbooks_List.class, new Intent());
            // The papers below start from four open alerts.
            assertFailureAlerts(4);
        }, "{'name':[]}");
        // One unreadable paper per year, so every page's fetch fails.
        String[] broken = new String[YEARS.length];
        for (int i = 0; i < YEARS.length; i++) {
            broken[i] = "{'year':'" + YEARS[i] + "','name':[]}";
        }
        withItems("papers", () -> {
            Semesters_papers papers = start(Semesters_papers.class, new Intent());
            for (int i = 0; i < YEARS.length; i++) {
                page(papers, i);
                // The pager also builds the page next to the current one, so by page i pages 0 to
                // i+1 have failed, capped at six: i=0 gives 4+2=6, and i=5 gives 4+6=10.
                assertFailureAlerts(4 + Math.min(i + 2, YEARS.length));
            }
        }, broken);
    }

    /** Pull to refresh on practicals and on the 17-18 and 18-19 papers empties the shown rows with the list. */
    @Test
    public void refreshEmptiesShownRows() {
        // Two items make sure the list has rows before the refresh.
        withItems("practicals", () -> refreshThenScroll(start(Practicals_List.class,
                new Intent(context(), Practicals_List.class).putExtra("sem", "7")).getWindow().getDecorView()),
                "{'sem':'7','subject':'A','location':'a'}", "{'sem':'7','subject':'B','location':'b'}");
        withItems("papers", () -> {
            Semesters_papers papers = start(Semesters_papers.class, new Intent());
            // Page 4 is 17-18 and page 5 is 18-19.
            refreshThenScroll(page(papers, 4));
            refreshThenScroll(page(papers, 5));
        }, "{'year':'17-18','name':'A','sem':'5','location':'a'}", "{'year':'18-19','name':'B','sem':'6','location':'b'}",
                "{'year':'18-19','name':'C','sem':'6','location':'c'}");
    }

    @Test
    public void blackbooksListed() {
        Blackbooks_List list = start(Blackbooks_List.class, new Intent());
        RecyclerView rv = rows(list);
        // No filter: every blackbook is listed, in server order.
        assertEquals(data("blackbooks", null, null, o -> s(o, "name") + s(o, "shortdesc")), shown(rv, R.id.name, R.id.shortdesc));
        opensAndDownloads(list, rv.getChildAt(1), "1AbCbb2", "online-quiz-portal.pdf");
    }

    @Test
    public void noteOpensOnlineUntilDownloadedThenInPdfViewer() throws Exception {
        Notes_List list = notes("1");
        View row = rows(list).getChildAt(0);
        // File name pattern: the lower-cased subject, then the note's name and author, lower-cased
        // with spaces turned to hyphens.
        String name = "imperative programming-imperative-programming-notes-a-rao.pdf";
        Viewpdf online = start(Viewpdf.class, opensAndDownloads(list, row, "1AbCnotes1", name));
        assertEquals("https://drive.google.com/file/d/1AbCnotes1/view",
                shadowOf((WebView) online.findViewById(R.id.viewpdf)).getLastLoadedUrl());

        // Once a file with that name exists in Downloads, a tap opens the local copy in place of
        // the online view.
        File file = downloads(name);
        // Three pages, so the viewer's counter reads "1/3".
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                doc.addPage(new PDPage());
            }
            doc.save(file);
        }
        Intent open = tap(list, row.findViewById(R.id.note_layout));
        assertEquals(Uri.fromFile(file).toString(), open.getStringExtra("path"));
        assertEquals(name, open.getStringExtra("file_name"));
        PDFviewer viewer = start(PDFviewer.class, open);
        assertEquals("1/3", ((TextView) viewer.findViewById(R.id.page_no)).getText().toString());
        shadowOf(viewer).clickMenuItem(R.id.share_file);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void noteFileNameSkipsEmptyNameOrAuthor() {
        // The new items are appended, and the finally block removes the last three by position.
        JsonArray notes = server.data().getAsJsonArray("notes");
        String[][] cases = {{"Unit 1", ""}, {"", "A B"}, {"", ""}};
        synchronized (server.data()) {
            for (String[] c : cases) {
                notes.add(new JsonParser().parse("{'sem':'7','subject':'DBMS','location':'x','name':'" + c[0] + "','author':'" + c[1] + "'}"));
            }
        }
        try {
            Notes_List list = notes("7");
            RecyclerView rv = rows(list);
            // Empty parts are skipped: "Unit 1" with no author gives "dbms-unit-1.pdf", and no
            // name and no author gives "dbms.pdf".
            String[] names = {"dbms-unit-1.pdf", "dbms-a-b.pdf", "dbms.pdf"};
            for (int i = 0; i < names.length; i++) {
                View row = rv.getChildAt(i);
                // An empty name or author hides its view.
                assertEquals(cases[i][0].isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.name).getVisibility());
                assertEquals(cases[i][1].isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.author).getVisibility());
                assertEquals(names[i], tap(list, row.findViewById(R.id.note_layout)).getStringExtra("file_name"));
            }
        } finally {
            for (String[] c : cases) {
                notes.remove(notes.size() - 1);
            }
        }
    }

    @Test
    public void viewpdfOfflineStillDownloadsAndRefreshLoadsOnceOnline() {
        offline();
        Viewpdf view = start(Viewpdf.class, new Intent(context(), Viewpdf.class)
                .putExtra("link", "1AbCnotes2").putExtra("file_name", "de.pdf"));
        // Offline, the viewer loads a bundled asset page in place of the Drive page.
        assertEquals("file:///android_asset/intconn.html",
                shadowOf((WebView) view.findViewById(R.id.viewpdf)).getLastLoadedUrl());
        assertTrue(alertAfterLoading().startsWith("No internet connection"));
        // The download is still queued while offline.
        view.findViewById(R.id.download).performClick();
        assertDownload("1AbCnotes2", "de.pdf");
        online();
        // This button reloads the Drive page now that the device is online.
        view.findViewById(R.id.imageButton5).performClick();
        assertEquals("https://drive.google.com/file/d/1AbCnotes2/view",
                shadowOf((WebView) view.findViewById(R.id.viewpdf)).getLastLoadedUrl());
    }
}
