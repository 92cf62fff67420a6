/*
 * Shows a two-column staggered grid of frame images and sends the user to PhotoChooseActivity when
 * one is tapped. createFrameList builds a fixed list of FrameItem entries, each a drawable id and
 * a type 0, 1 or 2. onCreate measures the screen into the static screenWidth and screenHeight and
 * hands those sizes to FrameAdapter, which uses each item's type as its view type to pick the cell
 * height. A tap stores the chosen position and type in FrameUtility, then either shows the
 * interstitial, whose onAdClosed callback set in onCreate starts PhotoChooseActivity, or starts
 * that screen directly. The banner and interstitial are created only if the network check in
 * onCreate passes, so they can stay null.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solvolor.goodmorningphotoframes.App_Application;
import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;
import com.solvolor.goodmorningphotoframes.model.FrameItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class FramesActivity extends AppCompatActivity {
    /**
     * Null unless the network was available during onCreate; onDestroy checks for that before
     * destroying it.
     */
    AdView adView;
    FrameLayout adContainer;
    /**
     * Stays null when onCreate ran offline; the tap handler catches the resulting
     * NullPointerException and opens the next screen directly.
     */
    InterstitialAd interstitialAd;
    /**
     * Cached frame list; onCreate builds it and sets the adapter only while it is null.
     */
    List<FrameItem> frameItems;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Full display size in pixels, written in onCreate and passed to the adapter to size the grid
     * cells.
     */
    public static int screenWidth,screenHeight;

    // Banner size for the current screen width in dp
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels=outMetrics.widthPixels;
        // Converts pixels to dp for the adaptive banner, e.g. 1080 px at density 3.0 gives 360 dp.
        int adWidth=(int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);

    }

    /**
     * List order is grid order, and the grid position is what a tap stores in
     * FrameUtility.selectedPosition. The list holds 41 items: frame36 to frame41 first, then
     * frame1 to frame35, so frame1 sits at position 6. The second argument is the type that sets
     * the cell height.
     */
    static List<FrameItem> createFrameList() {
        List<FrameItem> items = new ArrayList<FrameItem>() ;
        items.add (new FrameItem(R.drawable.frame36,0));
        items.add (new FrameItem(R.drawable.frame37,0));

        items.add (new FrameItem(R.drawable.frame38, 1));
        items.add (new FrameItem(R.drawable.frame39, 1));

        items.add (new FrameItem(R.drawable.frame40,2));
        items.add (new FrameItem(R.drawable.frame41,2));

        items.add (new FrameItem(R.drawable.frame1,0));
        items.add (new FrameItem(R.drawable.frame2,0));

        items.add (new FrameItem(R.drawable.frame3,0));
        items.add (new FrameItem(R.drawable.frame4,0));

        items.add (new FrameItem(R.drawable.frame5,0));
        items.add (new FrameItem(R.drawable.frame6,0));

        items.add (new FrameItem(R.drawable.frame7,0));
        items.add (new FrameItem(R.drawable.frame8,0));

        items.add (new FrameItem(R.drawable.frame9,0));
        items.add (new FrameItem(R.drawable.frame10,0));

        items.add (new FrameItem(R.drawable.frame11,0));
        items.add (new FrameItem(R.drawable.frame12,0));

        items.add (new FrameItem(R.drawable.frame13,0));
        items.add (new FrameItem(R.drawable.frame14,0));

        items.add (new FrameItem(R.drawable.frame15,0));
        items.add (new FrameItem(R.drawable.frame16,1));

        items.add (new FrameItem(R.drawable.frame17, 1));
        items.add (new FrameItem(R.drawable.frame18,1));

        items.add (new FrameItem(R.drawable.frame19,1));
        items.add (new FrameItem(R.drawable.frame20,1));

        items.add (new FrameItem(R.drawable.frame21,1));
        items.add (new FrameItem(R.drawable.frame22,1));

        items.add (new FrameItem(R.drawable.frame23,1));
        items.add (new FrameItem(R.drawable.frame24,1));

        items.add (new FrameItem(R.drawable.frame25,1));
        items.add (new FrameItem(R.drawable.frame26,2));

        items.add (new FrameItem(R.drawable.frame27,2));
        items.add (new FrameItem(R.drawable.frame28,2));

        items.add (new FrameItem(R.drawable.frame29,2));
        items.add (new FrameItem(R.drawable.frame30,2));

        items.add (new FrameItem(R.drawable.frame31,2));
        items.add (new FrameItem(R.drawable.frame32,2));

        items.add (new FrameItem(R.drawable.frame33,2));
        items.add (new FrameItem(R.drawable.frame34,2));

        items.add (new FrameItem(R.drawable.frame35,2));

        return items;
    }
    /**
     * Must run after adView exists and has been added to adContainer; onCreate calls it only
     * inside the network check.
     */
    private void loadAds() {
       AdRequest adRequest =new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        // The size is set on the AdView before loadAd, because the request needs a size.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        getSupportActionBar().setTitle("Good Morning Frames");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        // If this check fails, no banner is created and adContainer stays empty.
        if (FrameUtility.isNetworkAvailable(FramesActivity.this)) {
            adContainer = findViewById(R.id.adView);
            adView =new AdView(this);
            adView.setAdUnitId(getString(R.string.admob_Banner_id));
            adContainer.addView(adView);
            loadAds(); }


        // The interstitial is requested once here; the tap handler later asks isLoaded() before
        // showing it.
        if (FrameUtility.isNetworkAvailable(FramesActivity.this)) {
            interstitialAd=new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_Middle_Interstitial_id));
           AdRequest adRequest=new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);


            // The listener must be in place before any tap shows the ad, because onAdClosed is the
            // only route to PhotoChooseActivity after the ad is shown.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent mainIntent = new Intent(FramesActivity.this,PhotoChooseActivity.class);
                    FramesActivity.this.startActivity(mainIntent);
                }

                // Nothing is retried on failure, so isLoaded() stays false and taps take the
                // direct launch path.
                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {

                }

            });
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Two vertical columns; onBindViewHolder makes each cell half the screen width to match.
        layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Only when the list is null is it built and the adapter set, so a non-null list leaves
        // the grid with no adapter.
        List<FrameItem> items=frameItems;
        if(items==null)
        {
            items = frameItems=createFrameList();
            recyclerView.setAdapter(new FrameAdapter(FramesActivity.this, items,screenWidth,screenHeight));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is null when the network was unavailable during onCreate.
        if (adView != null)
            adView.destroy();
    }
    /**
     * Inner class, so its holders can reach frameList and the activity's interstitialAd when
     * tapped.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FramesActivity.FrameAdapter.FrameViewHolder> {
        private List<FrameItem> frameList;
        private int viewWidth,viewHeight;

        public FrameAdapter(final Context context, final List<FrameItem> frameList, int screenWidth, int screenHeight) {
            this.frameList = frameList;
            this.viewWidth=screenWidth;
            this.viewHeight=screenHeight;
        }

        @Override
        public int getItemCount() {
            return this.frameList.size();
        }
        /**
         * Returning the frame type as the view type keeps recycled holders grouped by cell shape.
         */
        @Override
        public int getItemViewType(int position) {
            return this.frameList.get(position).getType();
        }

        @Override
        public void onBindViewHolder(FramesActivity.FrameAdapter.FrameViewHolder frameViewHolder, int i) {

            // The frame type decides the cell's aspect ratio
            switch ( frameViewHolder.getItemViewType()) {
                // On a 1080 by 1920 screen, type 0 gives 540 by 360, type 1 gives 540 by 540 and
                // type 2 gives 540 by 960.
                case 0:
                    frameViewHolder.container.getLayoutParams().width =viewWidth/2;
                    frameViewHolder.container.getLayoutParams().height=viewWidth/3;
                    // The image is loaded by drawable id through the shared imageLoader on
                    // App_Application into the holder's photo view.
                    App_Application.imageLoader.displayImage("drawable://" + this.frameList.get(i).getResId(), frameViewHolder.photo);
                    break;
                case 1:
                    frameViewHolder.container.getLayoutParams().width =viewWidth/2;
                    frameViewHolder.container.getLayoutParams().height=viewWidth/2;
                    App_Application.imageLoader.displayImage("drawable://" + this.frameList.get(i).getResId(), frameViewHolder.photo);
                    break;
                case 2:
                    frameViewHolder.container.getLayoutParams().width =viewWidth/2;
                    frameViewHolder.container.getLayoutParams().height=viewHeight/2;
                    App_Application.imageLoader.displayImage("drawable://" + this.frameList.get(i).getResId(), frameViewHolder.photo);
                    break;
                // Any other type keeps the layout's own size and shows no image.
                default:
                    break;
            }
        }

        @Override
        public FramesActivity.FrameAdapter.FrameViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v ;

            // Every branch inflates the same layout; the view type only separates the recycling
            // pools, and the size comes from the bind step.
            switch (viewType) {
                case 0:
                    // With a null parent the inflated root gets no layout params from the list;
                    // only the inner_lay container is resized later.
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment1item_view, null);
                    return new FramesActivity.FrameAdapter.FrameViewHolder(v);

                case 1:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment1item_view, null);
                    return new FramesActivity.FrameAdapter.FrameViewHolder(v);
                case 2:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment1item_view, null);
                    return new FramesActivity.FrameAdapter.FrameViewHolder(v);

                default:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment1item_view, null);
                    return new FramesActivity.FrameAdapter.FrameViewHolder(v);
            }
        }

        /**
         * Nested in the adapter, so it can read frameList and start activities from the enclosing
         * FramesActivity.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            public ImageView photo;
            public RelativeLayout container;
            public FrameViewHolder(View v) {
                super(v);
                // The whole cell is the click target, not just the image.
                v.setOnClickListener(this);
                container = v.findViewById(R.id.inner_lay);
                photo = v.findViewById(R.id.country_photo);
            }

            @Override
            public void onClick(View v) {
                // Both fields are set before any branch below runs, so they hold the tap whether
                // the ad is shown or skipped.
                FrameUtility.selectedPosition  = getPosition();
                FrameUtility.selectedFrameType  = frameList.get(getPosition()).getType();
                if (FrameUtility.isNetworkAvailable(FramesActivity.this)) {
                    try {
                        // If the interstitial branch is taken, nothing here starts
                        // PhotoChooseActivity. Only the listener's onAdClosed() callback set in
                        // onCreate launches it.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        } else {
                            Intent mainIntent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                            FramesActivity.this.startActivity(mainIntent);
                        }
                    } catch (NullPointerException npe) {
                        Intent mainIntent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                        FramesActivity.this.startActivity(mainIntent);
                    }
                } else {
                    // Offline taps skip the ad entirely and open the photo chooser at once.
                    Intent mainIntent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                    FramesActivity.this.startActivity(mainIntent);
                }

            }

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu is inflated; returning true still lets the options menu be shown, with no items.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

}
