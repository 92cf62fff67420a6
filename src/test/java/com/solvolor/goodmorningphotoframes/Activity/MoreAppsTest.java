/*
 * Runs the main and share screens against the local feed server. It checks how the three XML feeds
 * fill FrameUtility's exit, more and update lists, and how those lists drive the main list, the
 * back-press exit dialog and the share screen's suggestions. It also checks what is left when a
 * feed cannot be parsed. Each test starts its own server on a free port before it runs and stops
 * it afterwards, and Host points MainActivity's feed URLs at that server.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;
import com.solvolor.goodmorningphotoframes.model.AppItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private HttpServer feeds;

    @Before
    public void startFeeds() throws IOException {
        feeds = Host.startFeeds();
    }

    @After
    public void stopFeeds() {
        feeds.stop(0);
    }

    /**
     * Registers a package with Robolectric's package manager so the app sees it as installed. Both
     * the PackageInfo and its ApplicationInfo carry the name.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(Host.app().getPackageManager()).installPackage(info);
    }

    private static List<String> names(List<AppItem> apps) {
        List<String> names = new ArrayList<>();
        for (AppItem app : apps)
            names.add(app.getName());
        return names;
    }

    /** The main screen once the three feeds have loaded and its list shows them. */
    private static MainActivity mainWithFeeds() {
        // With sunrisequotes installed, the expected lists below leave it out.
        install("com.example.sunrisequotes");
        MainActivity main = Host.startMain();
        // A child in the list means the adapter was set and laid out, which happens after the
        // feeds have loaded.
        Host.idleUntil(() -> main.recyclerView.getChildCount() > 0);
        return main;
    }

    private static String label(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void feedsFillTheMainListWithoutInstalledApps() {
        MainActivity main = mainWithFeeds();
        // The exit feed holds five apps. With the installed one removed, four remain, in feed
        // order.
        assertEquals(List.of("Night Frames", "Flower Cards", "Tea Time Stickers", "Birthday Frames"),
                names(FrameUtility.exitApps));
        // The more list has its own order, which is the order the main list and the share screen
        // show.
        assertEquals(List.of("Flower Cards", "Birthday Frames", "Night Frames"), names(FrameUtility.moreApps));
        assertEquals(List.of("Tea Time Stickers"), names(FrameUtility.updateApps));
        // The loading spinner is hidden once the lists are in place.
        assertEquals(View.GONE, main.findViewById(R.id.progress_loading).getVisibility());

        // The first row is the first more-apps entry, and a tap on it opens that app's store page.
        View first = main.recyclerView.getChildAt(0);
        assertEquals("Flower Cards", label(first, R.id.label));
        first.performClick();
        assertEquals(STORE + "com.example.flowercards", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsTheExitDialogOnlineAndClosesOffline() {
        MainActivity main = mainWithFeeds();
        // Online, back opens the exit dialog, whose titles 1 to 4 follow the exit list's order.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Night Frames", label(dialog.getWindow().getDecorView(), R.id.title1));
        assertEquals("Birthday Frames", label(dialog.getWindow().getDecorView(), R.id.title4));
        dialog.findViewById(R.id.icon1).performClick();
        assertEquals(STORE + "com.example.nightframes", shadowOf(main).getNextStartedActivity().getDataString());
        // Cancel closes the dialog but keeps the screen open.
        dialog.findViewById(R.id.cancel_lay).performClick();
        assertTrue(!dialog.isShowing() && !main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_inner_lay).performClick();
        assertTrue(main.isFinishing());

        // With no active network, back finishes the new main screen directly.
        Host.goOffline();
        MainActivity offline = Host.startMain();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void shareScreenRecommendsTheLoadedApps() throws IOException {
        ShareActivity share = ShareActivityTest.openSavedPicture(mainWithFeeds(), ShareActivityTest.picture());
        // Three cells match the three more-apps entries. The second cell is the list's second
        // entry.
        Host.idleUntil(() -> share.recyclerView.getChildCount() == 3);

        View second = share.recyclerView.getChildAt(1);
        assertEquals("Birthday Frames", label(second, R.id.label));
        second.performClick();
        assertEquals(STORE + "com.example.birthdayframes", shadowOf(share).getNextStartedActivity().getDataString());
        share.findViewById(R.id.more_title_lay).performClick();
        assertEquals("market://search?q=pub:Sample+Studio", shadowOf(share).getNextStartedActivity().getDataString());
    }

    @Test
    public void malformedFeedStopsTheChainWithTheListsAsTheyWere() {
        // With two of the five exit apps installed, fewer than four remain: the whole feed is kept.
        install("com.example.sunrisequotes");
        install("com.example.nightframes");
        // Pointing the more-apps URL at a PNG makes the answer something that is not XML, so
        // parsing it fails.
        MainActivity.moreAppsXmlUrl = MainActivity.moreAppsXmlUrl.replace("moreapps.xml", "icons/sun.png");
        // The more list is seeded and the update list emptied, so the test can show that the
        // failed step leaves them as they were.
        AppItem before = new AppItem();
        before.setName("Loaded before");
        FrameUtility.moreApps.clear();
        FrameUtility.moreApps.add(before);
        FrameUtility.updateApps.clear();

        MainActivity main = Host.startMain();
        // Five exit apps means the first feed has been applied before the malformed one is read.
        Host.idleUntil(() -> FrameUtility.exitApps.size() == 5);
        // The malformed feed's answer comes from this machine well within a second.
        long answered = System.currentTimeMillis() + 1000;
        Host.idleUntil(() -> System.currentTimeMillis() > answered);
        // The update feed, read after the more-apps feed, is never applied. The main list gets no
        // adapter, and the spinner stays visible.
        assertEquals(List.of("Loaded before"), names(FrameUtility.moreApps));
        assertTrue(FrameUtility.updateApps.isEmpty());
        assertNull(main.recyclerView.getAdapter());
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_loading).getVisibility());
    }
}
