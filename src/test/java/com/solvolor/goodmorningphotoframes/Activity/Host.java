package com.solvolor.goodmorningphotoframes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import feedhost.FeedServer;

/** The host's part that Robolectric leaves to its caller, for the tests and AppStart. */
class Host {

    /**
     * The application under test.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Android creates the manifest's providers at start-up; Robolectric does not. */
    static void createProviders() {
        // The authority is the one the app's manifest declares for this provider. Call this before
        // the main screen asks for permissions.
        Robolectric.setupContentProvider(TedPermissionProvider.class,
                "com.solvolor.goodmorningphotoframes.tedpermissionprovider");
    }

    static void goOffline() {
        // With no active network, FrameUtility.isNetworkAvailable returns false.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Serves stubs/feeds on feed.host (127.0.0.1 by default) and points the feed URLs at it. */
    static HttpServer startFeeds() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below.
        String host = System.getProperty("feed.host", "127.0.0.1");
        HttpServer server = FeedServer.start(host, 0, new File("stubs/feeds"));
        String base = "http://" + host + ":" + server.getAddress().getPort() + "/";
        // The URLs are static and must be set before MainActivity starts loading.
        MainActivity.mainXmlUrl = base + "pf1.xml";
        MainActivity.moreAppsXmlUrl = base + "moreapps.xml";
        MainActivity.updateXmlUrl = base + "update.xml";
        return server;
    }

    /** Starts the activity that the app asked for last, which must be of the given class. */
    static <T extends Activity> T startNext(Class<T> expected) {
        // Idle first, so starts still queued on the looper are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the intent consumes it, so the next call sees the start after it.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        // Idle again, so work posted during setup has run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Answers the main screen's permission request, which TedPermission makes in its own activity. */
    static TedPermissionActivity answerPermissions(boolean grant) {
        // Granted before TedPermission's screen starts, so its check finds them. When false, the
        // caller answers the request itself.
        if (grant)
            shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return startNext(TedPermissionActivity.class);
    }

    static MainActivity startMain() {
        createProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPermissions(true);
        return main;
    }

    /** Runs the main looper, its clock and real time on until the condition holds. */
    static void idleUntil(BooleanSupplier done) {
        // Gives up after 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the looper clock forward and sleeps in real time, so background loads can
            // finish and post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
