/*
 * Checks the frames grid reached from the main screen. It verifies how many frames are listed,
 * that each cell's size follows its frame's type, that thumbnails load, and that a tap records the
 * position and type and opens the photo screen.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {

    @Test
    public void gridSizesCellsByTypeAndATapOpensThePhotoScreen() {
        MainActivity main = Host.startMain();
        main.findViewById(R.id.frames_block).performClick();
        FramesActivity frames = Host.startNext(FramesActivity.class);

        RecyclerView grid = frames.findViewById(R.id.recycler_view);
        // 41 is the length of the frame list. Adding or removing a frame changes it.
        assertEquals(41, grid.getAdapter().getItemCount());
        int width = FramesActivity.screenWidth, height = FramesActivity.screenHeight;
        // The list starts with two frames of each type: 0, 0, 1, 1, 2, 2.
        int[][] sizes = {{width / 2, width / 3}, {width / 2, width / 2}, {width / 2, height / 2}};
        for (int position = 0; position < 6; position++) {
            View cell = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.inner_lay);
            // position / 2 maps positions 0 and 1 to type 0, 2 and 3 to type 1, and 4 and 5 to
            // type 2.
            assertEquals(sizes[position / 2][0], cell.getLayoutParams().width);
            assertEquals(sizes[position / 2][1], cell.getLayoutParams().height);
        }
        ImageView photo = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.country_photo);
        Host.idleUntil(() -> photo.getDrawable() != null);

        // Position 4 is the first type-2 frame, so one tap checks both the stored position and the
        // stored type.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(4, FrameUtility.selectedPosition);
        assertEquals(2, FrameUtility.selectedFrameType);
        Host.startNext(PhotoChooseActivity.class);
    }
}
