/*
 * Shared Robolectric base for the app's screen tests. The first @Before of the run starts one
 * StubServer and points the app's API URL at it, and every later test reuses that server and its
 * mutable JSON data. The helpers switch the shadow connectivity on or off and add JSON items to
 * the server only for the length of a block. The wait helpers pump the main looper until an alert,
 * a count of error alerts or any other condition appears. Changes to server.data() are made under
 * a lock on that same object.
 */
package com.pelsavel.bscit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs on 127.0.0.1 and APIUrl points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so every subclass and every test in the JVM shares one server and one data set;
     * changes a test makes to the data persist unless it undoes them.
     */
    static StubServer server;

    @Before
    public void startServer() {
        // The null check starts the server only once; later @Before calls do nothing.
        if (server == null) {
            server = new StubServer().start(0);
            server.pointAppHere();
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * With no active network info, the app's connectivity check sees no network.
     */
    static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void online() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /** Runs run while the server's list holds the given items, then takes them out again. */
    static void withItems(String list, Runnable run, String... items) {
        // The array is the live list inside the server's data, so items added to it are served
        // straight away.
        JsonArray array = server.data().getAsJsonArray(list);
        List<JsonElement> added = new ArrayList<>();
        synchronized (server.data()) {
            for (String item : items) {
                // JsonParser.parse is lenient, so callers may pass single-quoted JSON such as
                // "{'title':[]}".
                added.add(new JsonParser().parse(item));
                array.add(added.get(added.size() - 1));
            }
        }
        // The finally block removes the items even when run fails an assertion, so a failing test
        // does not leave broken data for the next one.
        try {
            run.run();
        } finally {
            synchronized (server.data()) {
                added.forEach(array::remove);
            }
        }
    }

    /** Waits until the loading spinner has given way to another dialog and returns its message. */
    static String alertAfterLoading() {
        // ProgressDialog extends AlertDialog, so it must be excluded explicitly, or the spinner
        // would count as the awaited alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** A failed request: waits for count unknown-error alerts, then checks that no loading spinner is left. */
    static void assertFailureAlerts(int count) {
        // Counts every dialog that is still showing, so alerts left open by earlier steps in the
        // same test add to the total; callers pass a cumulative count.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && !(d instanceof ProgressDialog)
                && "An unknown error occurred. Please try again.".equals(shadowOf((AlertDialog) d).getMessage().toString()))
                .count() >= count);
        assertTrue(noSpinnerShowing());
    }

    static boolean noSpinnerShowing() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Runs the main looper, where Retrofit delivers its answers, until done holds. */
    static void waitFor(BooleanSupplier done) {
        // Gives up after 10 seconds and fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs the tasks posted to the main thread; the 10 ms sleep gives background
            // request threads time to deliver.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
