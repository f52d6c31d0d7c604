/*
 * Exercises the video screens: the semester picker starts Videos_List with a sem extra,
 * Videos_List fills a RecyclerView from the served videos data or shows an alert card when none
 * match, row taps fire ACTION_VIEW intents to YouTube, and YoutubePlaylist lists playlist items
 * whose taps start VideoActivity with a videoId. Rows are checked only after shownList forces a
 * layout, because a RecyclerView has no child views until laid out. The withItems cases add one
 * record, given as JSON, to reach the deleted-video and unreadable-answer branches.
 */
package com.pelsavel.bscit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import adapter.YouTubePlaylistAdapter;

public class VideosTest extends AppTest {

    /**
     * Waits for the adapter, then measures unbounded (0 is MeasureSpec.UNSPECIFIED) and lays out
     * at 320 by 480 so rows exist as children; only rows that fit that height become children, so
     * count checks assume short lists.
     */
    static RecyclerView shownList(android.app.Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.notes_recycler_view);
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 480);
        return rv;
    }

    static Videos_List videosList(String sem) {
        return Robolectric.buildActivity(Videos_List.class, new Intent(context(), Videos_List.class).putExtra("sem", sem)).setup().get();
    }

    static YoutubePlaylist playlist(String id) {
        // The subject extra is what the title uses, giving "Videos - Core Java" below.
        Intent intent = new Intent(context(), YoutubePlaylist.class).putExtra("playlistId", id).putExtra("subject", "Core Java");
        return Robolectric.buildActivity(YoutubePlaylist.class, intent).setup().get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each semester tile opens Videos_List for its semester, which lists that semester's videos from the data. */
    @Test
    public void semesterTileListsItsVideos() {
        Semesters_videos picker = Robolectric.buildActivity(Semesters_videos.class).setup().get();
        int[] tiles = {R.id.sem1, R.id.sem2, R.id.sem3, R.id.sem4, R.id.sem5, R.id.sem6};
        Intent sem4 = null;
        for (int i = 0; i < 6; i++) {
            picker.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(picker).getNextStartedActivity();
            assertEquals(Videos_List.class.getName(), started.getComponent().getClassName());
            // Tile index i sends semester i + 1 as text, so index 3 gives "4"; that intent is kept
            // to open the list afterwards.
            assertEquals(String.valueOf(i + 1), started.getStringExtra("sem"));
            if (i == 3) {
                sem4 = started;
            }
        }
        List<JsonObject> expected = new ArrayList<>();
        // Expected rows are the sem 4 entries in data order, so the row-by-row check below assumes
        // the list keeps that order.
        for (JsonElement video : server.data().getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("sem").getAsString().equals("4")) {
                expected.add(video.getAsJsonObject());
            }
        }
        Videos_List list = Robolectric.buildActivity(Videos_List.class, sem4).setup().get();
        RecyclerView rv = shownList(list);
        assertEquals("Videos - Semester 4", list.getTitle().toString());
        assertEquals(expected.size(), rv.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).get("subject").getAsString(), text(rv.getChildAt(i), R.id.subject));
            assertEquals(expected.get(i).get("shortdesc").getAsString(), text(rv.getChildAt(i), R.id.shortdesc));
        }
    }

    /** A semester with no videos shows the coming-soon card instead of a list. */
    @Test
    public void emptySemesterShowsComingSoonCard() {
        Videos_List list = videosList("6");
        View card = list.findViewById(R.id.alert_box);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("No videos for Semester 6. Coming Soon.", text(card, R.id.message_alert));
        // No adapter means the list was never filled, as opposed to filled with zero rows.
        assertNull(((RecyclerView) list.findViewById(R.id.notes_recycler_view)).getAdapter());
    }

    /** A row whose description mentions "playlist" opens the playlist on YouTube; any other row opens the video. */
    @Test
    public void rowTapOpensPlaylistOrVideo() {
        Videos_List playlist = videosList("1");
        shownList(playlist).getChildAt(0).findViewById(R.id.note_layout).performClick();
        Intent open = shadowOf(playlist).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Playlists open over https at /playlist?list=, single videos over http at /watch?v=; sem
        // 1's first row is a playlist and sem 3's a video in this data.
        assertEquals("https://www.youtube.com/playlist?list=PLstubSem1C", open.getDataString());

        Videos_List video = videosList("3");
        shownList(video).getChildAt(0).findViewById(R.id.note_layout).performClick();
        open = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.youtube.com/watch?v=vidStub0001", open.getDataString());
    }

    /** A playlist screen lists the playlist's items; a row tap plays that video's embed page in VideoActivity. */
    @Test
    public void playlistListsItemsAndRowPlaysVideo() {
        YoutubePlaylist playlist = playlist("PLstubSem4Java");
        RecyclerView rv = shownList(playlist);
        assertEquals("Videos - Core Java", playlist.getTitle().toString());
        assertEquals(2, rv.getChildCount());
        // The title view's id comes from androidx.media's R, not the app's.
        assertEquals("Java Lecture 1: Classes", text(rv.getChildAt(0), androidx.media.R.id.title));
        assertEquals("Objects and classes", text(rv.getChildAt(0), R.id.description));
        assertEquals("Java Lecture 2: Inheritance", text(rv.getChildAt(1), androidx.media.R.id.title));

        rv.getChildAt(1).findViewById(R.id.note_layout).performClick();
        // The VideoActivity start is recorded on the application's shadow, not the list
        // activity's.
        Intent play = shadowOf(playlist.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vidStubJ002", play.getStringExtra("videoId"));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        // The player loads the embed URL built from the videoId extra.
        assertEquals("https://www.youtube.com/embed/vidStubJ002",
                shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** A deleted video bound into a recycled row clears the earlier video's title, description, thumbnail and tap. */
    @Test
    public void deletedVideoClearsRecycledRow() {
        // The extra record becomes position 2, after the two served items; it has no thumbnails
        // and a video id of "gone".
        withItems("playlistItems", () -> {
            YoutubePlaylist playlist = playlist("PLstubSem4Java");
            RecyclerView rv = shownList(playlist);
            YouTubePlaylistAdapter adapter = (YouTubePlaylistAdapter) rv.getAdapter();
            // Creating and binding a holder by hand lets one holder be bound twice, imitating a
            // recycled row.
            YouTubePlaylistAdapter.ViewHolder row = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(row, 0);
            // Each check advances the main looper by 50 ms so the thumbnail load can finish;
            // showing a thumbnail first is what lets the null check below prove clearing.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return row.thumbnail.getDrawable() != null;
            });
            adapter.bindViewHolder(row, 2);
            assertEquals(View.GONE, row.title.getVisibility());
            assertEquals(View.GONE, row.description.getVisibility());
            assertNull(row.thumbnail.getDrawable());
            row.note_layout.performClick();
            // Null means the tap started nothing.
            assertNull(shadowOf(playlist.getApplication()).getNextStartedActivity());
        }, "{'playlistId':'PLstubSem4Java','snippet':{'title':'Deleted video','description':'This video is unavailable.',"
                + "'thumbnails':{},'resourceId':{'videoId':'gone'}}}");
    }

    /** A playlist answer the app cannot read closes the spinner and shows the unknown-error alert. */
    @Test
    public void unreadablePlaylistClosesSpinnerAndAlerts() {
        // The snippet is an array where an object is read, and exactly one failure alert is
        // expected.
        withItems("playlistItems", () -> {
            playlist("PLbroken");
            assertFailureAlerts(1);
        }, "{'playlistId':'PLbroken','snippet':[]}");
    }
}
