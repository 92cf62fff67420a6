/*
 * Covers the photo flow from the frames grid: the picker request, a picked image drawn into the
 * chosen frame and saved, a cancelled pick that saves nothing, and the album's newest-first
 * listing with its refresh on resume. Test pictures are made in code as solid-colour PNGs, so the
 * saved result can be checked pixel by pixel.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoChooseActivityTest {

    private static File picturesFolder() {
        return Host.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    private static void writePicture(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Every pixel gets one colour, so any sampled point of the photo should match it.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * JPEG compression shifts colours slightly, so each channel may differ by up to 11, and alpha
     * is ignored. For example, (0,0,255) against (3,5,248) passes.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }

    /** Main screen, frames grid, a tap on the frame at the position: the photo screen. */
    private static PhotoChooseActivity chooseFrame(int position) {
        MainActivity main = Host.startMain();
        main.findViewById(R.id.frames_block).performClick();
        FramesActivity frames = Host.startNext(FramesActivity.class);
        RecyclerView grid = frames.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        PhotoChooseActivity photo = Host.startNext(PhotoChooseActivity.class);
        // The choose button is tapped here, so callers find the picker request as the next intent
        // started for a result.
        photo.findViewById(R.id.choose_photo).performClick();
        return photo;
    }

    @Test
    public void pickedPhotoIsSavedInsideTheFrameAndShared() throws IOException {
        PhotoChooseActivity photo = chooseFrame(0);
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = new File(Host.app().getCacheDir(), "picked.png");
        writePicture(picked, Color.BLUE);
        // receiveResult runs onActivityResult as if the picker had returned this file's URI.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShareActivity share = Host.startNext(ShareActivity.class);
        File saved = new File(FrameUtility.imagePath);
        assertEquals(picturesFolder(), saved.getParentFile());
        Bitmap framed = BitmapFactory.decodeFile(saved.getPath());
        // Position 0 was chosen, so its frame is expected to be frame36.
        Bitmap frame = BitmapFactory.decodeResource(share.getResources(), R.drawable.frame36);
        // The saved picture takes the frame bitmap's size, not the 60 x 40 photo's.
        assertEquals(frame.getWidth(), framed.getWidth());
        assertEquals(frame.getHeight(), framed.getHeight());
        // The centre shows the blue photo, while pixel (4,4) matches the frame, which is drawn on
        // top.
        assertTrue(near(Color.BLUE, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2)));
        assertTrue(near(frame.getPixel(4, 4), framed.getPixel(4, 4)));
    }

    @Test
    public void cancelledPickSavesNothing() {
        PhotoChooseActivity photo = chooseFrame(2);
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        // A cancelled result with no data must return before anything is saved.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Only the picker was opened.
        assertEquals(pick, shadowOf(photo).getNextStartedActivity());
        assertNull(shadowOf(photo).getNextStartedActivity());
        assertFalse(photo.isFinishing());
        String[] files = picturesFolder().list();
        // The pictures folder stays empty.
        assertEquals(0, files.length);
    }

    @Test
    public void albumListsSavedPicturesNewestFirstAndOpensOne() throws IOException {
        File older = new File(picturesFolder(), "older.jpg");
        File newer = new File(picturesFolder(), "newer.jpg");
        writePicture(older, Color.RED);
        writePicture(newer, Color.GREEN);
        // older is set a minute before newer, so newer sorts to index 0 whatever the write timing
        // was.
        older.setLastModified(newer.lastModified() - 60000);

        MainActivity main = Host.startMain();
        main.findViewById(R.id.saved_album_block).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, open).setup();
        GridView grid = controller.get().findViewById(R.id.album_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));

        // The click at position 1 selects the older file.
        grid.performItemClick(null, 1, 1);
        assertEquals(older.getPath(), FrameUtility.imagePath);
        Host.startNext(ShareActivity.class);

        older.delete();
        // Pause then resume re-reads the folder, so the deleted file drops out and the count falls
        // from 2 to 1.
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }
}
