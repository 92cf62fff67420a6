/*
 * Drives the main screen through Host. Each block and the rate menu item must start the expected
 * screen or store link. Denying the storage permissions and then declining the follow-up dialog
 * must close the screen.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.solvolor.goodmorningphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String nextStarted(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Intents for the app's own screens carry a component. Store links have none, so their
        // data URI is compared instead.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void blocksAndMenuOpenTheirScreens() {
        MainActivity main = Host.startMain();
        assertFalse(main.isFinishing());
        // One child in the banner container means exactly one ad view was added.
        assertEquals(1, ((FrameLayout) main.findViewById(R.id.adView)).getChildCount());

        main.findViewById(R.id.frames_block).performClick();
        assertEquals(FramesActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.saved_album_block).performClick();
        assertEquals(AlbumActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.more_title_lay).performClick();
        assertEquals("market://search?q=pub:Sample+Studio", nextStarted(main));
        // The like item opens the app's own store details page.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.like));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.goodmorningphotoframes",
                nextStarted(main));
    }

    @Test
    public void deniedPermissionClosesMain() {
        Host.createProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TedPermissionActivity ted = Host.answerPermissions(false);
        PermissionsRequest request = shadowOf(ted).getLastRequestedPermission();
        // Every requested permission is answered as denied, with the same count as requested.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
