/*
 * Shows the frame chosen on the frames grid, asks any app that supplies images for a photo, and
 * draws that photo under the frame into a new JPEG in the app's external Pictures folder. The
 * frame is found by indexing FramesActivity.createFrameList() with the static
 * FrameUtility.selectedPosition, so that field must be set before this screen starts. After a
 * successful save, the file's path goes into FrameUtility.imagePath, the media scanner is told
 * about the file, and ShareActivity opens. A cancelled pick or a failed save leaves the user on
 * this screen.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoChooseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This request code lets onActivityResult tell the picker's answer apart from any other
     * result.
     */
    static final int PICK_IMAGE = 1;
    int frameResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_choose);
        getSupportActionBar().setTitle("Choose Photo");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        frameResId = FramesActivity.createFrameList().get(FrameUtility.selectedPosition).getResId();
        ((ImageView) findViewById(R.id.frame_image)).setImageResource(frameResId);
        findViewById(R.id.choose_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no content URI, returns quietly: nothing is saved and
        // no screen is started.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        try {
            File saved = saveFramedPhoto(data.getData());
            FrameUtility.imagePath = saved.getAbsolutePath();
            FrameUtility.scanMedia(this, Uri.fromFile(saved));
            startActivity(new Intent(PhotoChooseActivity.this, ShareActivity.class));
        } catch (IOException e) {
            // A read or write failure is only logged, and no share screen opens.
            Log.e("PhotoChoose", "Could not save the framed photo", e);
        }
    }

    // Draws the photo scaled to fill the frame's bitmap, the frame over it, and saves it as a JPEG.
    private File saveFramedPhoto(Uri photoUri) throws IOException {
        Bitmap photo;
        try (InputStream in = getContentResolver().openInputStream(photoUri)) {
            photo = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null for data it cannot decode. Throwing here sends that case down
        // the same log-only path.
        if (photo == null)
            throw new IOException("Not an image: " + photoUri);
        Bitmap frame = BitmapFactory.decodeResource(getResources(), frameResId);
        Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // With a null source rect and a destination covering the whole result, the full photo is
        // stretched to the frame's size, ignoring its aspect ratio. A 60 x 40 photo on a 600 x 800
        // frame is scaled 10 times across and 20 times down.
        canvas.drawBitmap(photo, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
        // The frame is drawn second, so it lies over the photo, and the photo shows only where the
        // frame's pixels are transparent.
        canvas.drawBitmap(frame, 0, 0, null);

        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp gives each save its own name. The album orders files by
        // modification time, not by name.
        File file = new File(folder, "frame_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
