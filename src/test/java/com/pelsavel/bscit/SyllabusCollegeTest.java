/*
 * Checks the syllabus and college-list PDF screens: pickers start Viewpdf_Syllabus with a year
 * key, the viewer loads a Drive view URL built from that key's location id, and its download
 * button enqueues a DownloadManager request into public Downloads. Results are read from
 * Robolectric shadows, namely the WebView's last loaded URL and the DownloadManager's recorded
 * requests. Error and offline cases assert both the alert text and that no PDF page was loaded.
 */
package com.pelsavel.bscit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

public class SyllabusCollegeTest extends AppTest {
    static final String NO_CONNECTION = "No internet connection. Please check your connection and try again.";
    static final String COLLEGE_PDF = "https://dl.dropboxusercontent.com/s/diln9gpi629s3mg/BSc%28IT%29_college_list.pdf?dl=0";

    /**
     * Stays null until the activity loads something, so tests use it both to wait and to prove an
     * error path loaded nothing.
     */
    static String loadedUrl(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.viewpdf)).getLastLoadedUrl();
    }

    static DownloadManager.Request lastDownload() {
        ShadowDownloadManager dm = shadowOf((DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE));
        // Takes the most recently enqueued request as the one at count minus one, so each call
        // checks the download just triggered.
        return dm.getRequest(dm.getRequestCount() - 1);
    }

    static Uri downloadsFile(String name) {
        return Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name));
    }

    /** Each semester tile opens its year's syllabus, which shows the Drive file and downloads it under the year's name. */
    @Test
    public void semesterTilesOpenYearSyllabusAndDownloadIt() {
        Semesters_syllabus picker = Robolectric.buildActivity(Semesters_syllabus.class).setup().get();
        int[] tiles = {R.id.sem1, R.id.sem2, R.id.sem3, R.id.sem4, R.id.sem5, R.id.sem6};
        // Two semesters share one year key, so sem1 and sem2 both send 1-2; files and locations
        // are indexed by i / 2, e.g. sem5 (i = 4) expects locations[2] and files[2].
        String[] keys = {"1-2", "1-2", "3-4", "3-4", "5-6", "5-6"};
        String[] files = {"fy-syllabus.pdf", "sy-syllabus.pdf", "ty-syllabus.pdf"};
        String[] locations = {"1AbCsyll12", "1AbCsyll34", "1AbCsyll56"};
        for (int i = 0; i < 6; i++) {
            picker.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(picker).getNextStartedActivity();
            assertEquals(Viewpdf_Syllabus.class.getName(), started.getComponent().getClassName());
            assertEquals(keys[i], started.getStringExtra("link"));
            // Odd tiles repeat the even tile's key, so only the first tile of each year opens a
            // viewer.
            if (i % 2 == 1) {
                continue;
            }
            Viewpdf_Syllabus viewer = Robolectric.buildActivity(Viewpdf_Syllabus.class, started).setup().get();
            waitFor(() -> loadedUrl(viewer) != null);
            assertEquals("https://drive.google.com/file/d/" + locations[i / 2] + "/view", loadedUrl(viewer));
            viewer.findViewById(R.id.download).performClick();
            DownloadManager.Request request = lastDownload();
            // Viewing and downloading use the same Drive id, once in a /view URL and once in the
            // export URL.
            assertEquals(Uri.parse("https://drive.google.com/uc?export=download&id=" + locations[i / 2]), shadowOf(request).getUri());
            assertEquals(downloadsFile(files[i / 2]), shadowOf(request).getDestination());
        }
    }

    /** A 404 shows the not-found alert, an unreadable answer the unknown-error one, offline the connection alert; none loads a page. */
    @Test
    public void syllabusErrorsShowAlertAndLoadNothing() {
        Intent slash = new Intent(context(), Viewpdf_Syllabus.class).putExtra("link", "1/2");
        Viewpdf_Syllabus notFound = Robolectric.buildActivity(Viewpdf_Syllabus.class, slash).setup().get();
        assertEquals("The content you requested was not found.", alertAfterLoading());
        assertNull(loadedUrl(notFound));

        // The extra 7-8 record has an empty location list, so there is no Drive id to build a URL
        // from and exactly one failure alert is expected.
        withItems("syllabus", () -> {
            Intent broken = new Intent(context(), Viewpdf_Syllabus.class).putExtra("link", "7-8");
            Viewpdf_Syllabus failed = Robolectric.buildActivity(Viewpdf_Syllabus.class, broken).setup().get();
            assertFailureAlerts(1);
            assertNull(loadedUrl(failed));
        }, "{'sem':'7-8','location':[]}");

        // Connectivity is cut before the activity is built, so its first load already sees no
        // network.
        offline();
        Intent key = new Intent(context(), Viewpdf_Syllabus.class).putExtra("link", "1-2");
        Viewpdf_Syllabus noNet = Robolectric.buildActivity(Viewpdf_Syllabus.class, key).setup().get();
        assertEquals(NO_CONNECTION, alertAfterLoading());
        assertNull(loadedUrl(noNet));
    }

    /** The college list opens the Dropbox PDF in the gview viewer and downloads it as colleges_bscit.pdf. */
    @Test
    public void collegeListShowsPdfAndDownloadsIt() {
        Viewpdf_college college = Robolectric.buildActivity(Viewpdf_college.class).setup().get();
        assertTrue(loadedUrl(college), loadedUrl(college).startsWith("http://docs.google.com/gview?embedded=true&url="));
        // Only the gview prefix and the presence of the PDF address are checked; the URL is passed
        // as the message so a failure prints it.
        assertTrue(loadedUrl(college), loadedUrl(college).contains(COLLEGE_PDF));
        college.findViewById(R.id.download).performClick();
        // The download uses the raw Dropbox address, not the gview wrapper the WebView loads.
        assertEquals(Uri.parse(COLLEGE_PDF), shadowOf(lastDownload()).getUri());
        assertEquals(downloadsFile("colleges_bscit.pdf"), shadowOf(lastDownload()).getDestination());
    }

    /** Offline the college list shows the no-connection page and alert; once online, refresh loads the PDF. */
    @Test
    public void collegeListOfflineThenRefresh() {
        offline();
        Viewpdf_college college = Robolectric.buildActivity(Viewpdf_college.class).setup().get();
        assertEquals("file:///android_asset/intconn.html", loadedUrl(college));
        assertEquals(NO_CONNECTION, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        online();
        college.findViewById(R.id.imageButton5).performClick();
        assertTrue(loadedUrl(college), loadedUrl(college).contains(COLLEGE_PDF));
    }
}
