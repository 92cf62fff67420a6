/*
 * Shows the pictures saved in the app's external Pictures folder as a grid of square thumbnails,
 * newest first, and opens the share screen for the one tapped. onCreate sizes the cells and
 * attaches the adapter. Each onResume refills the pictures list from disk, sorts it and notifies
 * the adapter, so the grid shows the folder as it was at the last resume. A tap passes the chosen
 * file's absolute path to ShareActivity through the static FrameUtility.imagePath, not an intent
 * extra.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AlbumActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    GridView albumGrid;
    List<File> pictures = new ArrayList<>();
    int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        getSupportActionBar().setTitle("Saved Album");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Each cell is square and a third of the screen width, with integer division dropping any
        // remainder. For example, a 1080 px wide screen gives 360 x 360 cells.
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        albumGrid = findViewById(R.id.album_grid);
        albumGrid.setAdapter(new AlbumAdapter());
        albumGrid.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a picture deleted on the share screen is gone.
        pictures.clear();
        // listFiles returns null when the folder cannot be listed, and the null check then leaves
        // the list empty.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null)
            pictures.addAll(Arrays.asList(files));
        // The comparator compares b to a, so a larger lastModified sorts first. A file modified at
        // 2000 ms comes before one modified at 1000 ms.
        Collections.sort(pictures, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ((BaseAdapter) albumGrid.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter reads, so it points at the thumbnail that
        // was tapped.
        FrameUtility.imagePath = pictures.get(position).getAbsolutePath();
        startActivity(new Intent(AlbumActivity.this, ShareActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView is an ImageView this adapter made earlier. Only new views get
            // their size and scale type set.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(AlbumActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Glide loads and decodes the file off the main thread, then sets it on the view.
            Glide.with(AlbumActivity.this).load(pictures.get(position)).into(imageView);
            return imageView;
        }
    }
}
