package com.solvolor.goodmorningphotoframes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Registers one activity that answers image sends under the given label. The activity's class
     * name is made from the package.
     */
    private static void installShareTarget(String label, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".ShareActivity";
        info.activityInfo.packageName = packageName;
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(Host.app().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
    }

    /** A saved picture, opened on the share screen from the main screen's album. */
    static ShareActivity openSavedPicture(MainActivity main, File picture) throws IOException {
        // The empty file only has to exist for the album to list it. createNewFile returns false,
        // failing the assertion, if the file already exists.
        assertTrue(picture.createNewFile());
        main.findViewById(R.id.saved_album_block).performClick();
        AlbumActivity album = Host.startNext(AlbumActivity.class);
        ((GridView) album.findViewById(R.id.album_grid)).performItemClick(null, 0, 0);
        return Host.startNext(ShareActivity.class);
    }

    /**
     * The name fits the frame_<millis>.jpg pattern used by saved pictures, and share() checks that
     * the shared URI path ends with it.
     */
    static File picture() {
        return new File(Host.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "frame_1.jpg");
    }

    /** Taps the share grid's cell and returns the intent that the chooser was asked to send. */
    private static Intent share(ShareActivity share, GridView grid, int position) {
        // The cell is built fresh from the adapter rather than found on screen, and its share icon
        // is tapped.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.shareicon).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared through a content URI under the app's provider authority, not as a
        // file URI.
        assertEquals("content", stream.getScheme());
        assertEquals("com.solvolor.goodmorningphotoframes.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/frame_1.jpg"));
        return send;
    }

    @Test
    public void gridSharesToUpToThreeKnownAppsInOrderThenMore() throws IOException {
        // Five targets are registered in an order different from the expected grid.
        installShareTarget("Pinterest", "com.example.pins");
        installShareTarget("Notes", "com.example.notes");
        installShareTarget("Facebook", "com.example.book");
        installShareTarget("Gmail", "com.example.mail");
        installShareTarget("WhatsApp", "com.example.chat");
        // An empty more-apps list means no suggestions are loaded, which the polling check at the
        // end relies on.
        FrameUtility.moreApps.clear();
        ShareActivity share = openSavedPicture(Host.startMain(), picture());
        // Coming back to the screen keeps its one banner.
        for (int i = 0; i < 2; i++) {
            getInstrumentation().callActivityOnPause(share);
            getInstrumentation().callActivityOnResume(share);
        }
        assertEquals(1, ((FrameLayout) share.findViewById(R.id.adView)).getChildCount());

        GridView grid = share.findViewById(R.id.share_grid);
        // Only WhatsApp, Gmail and Facebook are shown, in that order, followed by More. Pinterest
        // and Notes are left out, which gives four cells.
        String[] labels = {"WhatsApp", "Gmail", "Facebook", "More"};
        assertEquals(labels.length, grid.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++)
            assertEquals(labels[i], ((ShareActivity.AppInfo) grid.getAdapter().getItem(i)).getLabel());

        // A known app's send intent is bound to that app's package.
        assertEquals("com.example.mail", share(share, grid, 1).getPackage());
        // More has no package, so the chooser can offer every target.
        assertNull(share(share, grid, 3).getPackage());

        // The up arrow leaves through the interstitial, which closes the screen when it closes.
        share.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isFinishing());

        // With no recommendations loaded, the screen polls for them only until it is gone.
        getInstrumentation().callActivityOnDestroy(share);
        // retryCount is read after destroy, and five seconds of looper time must not add to it.
        int retries = share.retryCount;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(retries, share.retryCount);
    }

    @Test
    public void deleteAsksFirstAndYesRemovesThePicture() throws IOException {
        File picture = picture();
        ShareActivity share = openSavedPicture(Host.startMain(), picture);

        share.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete ?", shadowOf(dialog).getTitle().toString());
        // Item 1 is the answer that keeps the file: the picture stays and the screen stays open.
        shadowOf(dialog).clickOnItem(1);
        assertTrue(picture.exists());
        assertFalse(share.isFinishing());

        share.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        // Item 0 deletes the file. The last broadcast must then ask the media scanner about its
        // URI, and the screen finishes once the looper runs.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertFalse(picture.exists());
        List<Intent> broadcasts = shadowOf(Host.app()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(picture), scan.getData());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isFinishing());
    }
}
