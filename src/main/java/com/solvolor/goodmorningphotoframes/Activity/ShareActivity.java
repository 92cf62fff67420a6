/*
 * Shows the saved framed image from FrameUtility.imagePath and offers ways to share or delete it.
 * onCreate sizes the layouts from the screen width and decodes the image. It builds a grid of up
 * to three installed share targets, matched by label, plus a final More entry. When online, it
 * also starts polling for a list of other apps to recommend and loads an interstitial. Tapping a
 * grid entry sends the image file through a FileProvider URI, either to that app's package or, for
 * More, to the system chooser. Back, the home arrow and deletion all go through onBackPressed,
 * which shows the interstitial when one is loaded and lets its close callback finish the activity.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, which is registered only on the MORE label.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    int screenWidth;
    int screenHeight;
    GridView shareGrid;
    Bitmap savedBitmap;
    /**
     * Share targets shown in the grid: at most three matched apps followed by the More entry,
     * which the grid's click handler recognises by its last position.
     */
    ArrayList<AppInfo> shareApps=new ArrayList<>();
    ImageView savedImage;
    TextView recommendTitle;
    TextView moreTitle;
    RecommendAdapter recommendAdapter;
    RelativeLayout titleRecommendLayout;
    RelativeLayout adMainLayout;
    RelativeLayout moreTitleLayout;
    RecyclerView recyclerView;
    List<String> targetAppNames=new ArrayList<>();
    RelativeLayout imageLayout;
    LinearLayout holdLayout;
    Handler handler=new Handler();
    /**
     * Counts one-second polls that found no recommendations; reset when it reaches 25.
     */
    public int retryCount=0;

    //google ads
    InterstitialAd interstitialAd;
    AdView bannerAd;
    /**
     * Adaptive banners take a width in dp, so the display width in pixels is divided by the
     * density and truncated, e.g. 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth  = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }
    /**
     * Called from onResume after bannerAd exists and has its ad unit; the size must be set before
     * the request is loaded.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }
    /**
     * Layout container that receives bannerAd on the first resume while online.
     */
    FrameLayout adContainer;


    //load recommended adapter
    private final Runnable recommendLoader = new Runnable() {
        @Override
        public void run() {


            // The more-apps list is filled by the main screen, so this runnable polls until it has
            // items.
            if (FrameUtility.moreApps != null && FrameUtility.moreApps.size() > 0) {

                // If the list is ready but the device is offline now, nothing is posted again, so
                // polling stops with the list left as laid out.
                if (FrameUtility.isOnline(ShareActivity.this)) {
                    recommendAdapter = new ShareActivity.RecommendAdapter(ShareActivity.this);
                    recyclerView.setAdapter(recommendAdapter);
                    recyclerView.setVisibility(View.VISIBLE);


                    //hide the list when there are no items
                    if (FrameUtility.moreApps.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    handler.removeCallbacks(recommendLoader);

                }
            } else {
                // Each empty check counts a retry and posts the next check one second later; at
                // the 25th retry, about 25 seconds in, the counter resets and the list is hidden.
                retryCount++;

                if (retryCount == 25) {
                    retryCount = 0;
                    recyclerView.setVisibility(View.GONE);
                    handler.removeCallbacks(recommendLoader);
                }
                handler.postDelayed(recommendLoader, 1000);

            }

        }
    };

    @Override
    public void onBackPressed() {
        if (FrameUtility.isOnline(ShareActivity.this)) {

            try {
                // interstitialAd is created only if the device was online during onCreate, so a
                // null one throws here and falls through to finish. When the ad does show, the
                // activity stays open until onAdClosed finishes it.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                else
                {
                    finish();
                }

            }
            catch (NullPointerException e)
            {
                finish();
            }
        }
        else
        {
            finish();
        }


    }

    @Override
    public void onClick(View view) {

        // Opens a store search with ACTION_VIEW; no other view is registered with this listener.
        if (view==moreTitleLayout)
        {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:Sample+Studio"));
            startActivity(intent);
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity);
        context=ShareActivity.this;
        getSupportActionBar().setTitle("Share Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The screen size in pixels drives nearly every layout size below, and the recommendation
        // cards also use the height.
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;

        //interstitial ad
        if(FrameUtility.isOnline(ShareActivity.this)) {

            // Loaded up front so it can be ready when the user leaves. Its onAdClosed is what
            // finishes the activity after an ad.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_Share_Interstitial_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    finish();
                }


                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
            }



        //holder layout
        holdLayout=findViewById(R.id.hold_lay);
        // Sizes in pixels, e.g. a 1080 px wide screen gives a 1080×810 holder and an 810×810 image
        // area, three quarters of the width.
        holdLayout.getLayoutParams().width=screenWidth;
        holdLayout.getLayoutParams().height= screenWidth-screenWidth/4;

        //image layout
        imageLayout=findViewById(R.id.image_layout);
        imageLayout.getLayoutParams().width=screenWidth-(screenWidth/4);
        imageLayout.getLayoutParams().height=screenWidth-(screenWidth/4);

        savedImage=findViewById(R.id.saved_image);
        shareGrid=findViewById(R.id.share_grid);

        // decodeFile returns null for a missing or undecodable file, and then the image view keeps
        // whatever the layout gives it.
        if(FrameUtility.imagePath!=null) {
            savedBitmap= BitmapFactory.decodeFile(FrameUtility.imagePath);
        }
        if (savedBitmap!=null)
            savedImage.setImageBitmap(savedBitmap);

        //recommendation area
        titleRecommendLayout=findViewById(R.id.title_recommend_lay);
        // With width 1080, the title row is 135 px tall, the ad badge is 77 px square and the MORE
        // button is 270×90.
        titleRecommendLayout.getLayoutParams().width=screenWidth;
        titleRecommendLayout.getLayoutParams().height=screenWidth/8;

        adMainLayout=findViewById(R.id.ad_main_lay);
        adMainLayout.getLayoutParams().width=screenWidth/14;
        adMainLayout.getLayoutParams().height=screenWidth/14;

        recommendTitle=findViewById(R.id.recommend_title);
        recommendTitle.setText("More Apps from Developer");

        moreTitleLayout=findViewById(R.id.more_title_lay);
        moreTitleLayout.getLayoutParams().width=screenWidth/4;
        moreTitleLayout.getLayoutParams().height=screenWidth/12;
        moreTitleLayout.setOnClickListener(this);
        moreTitle=findViewById(R.id.more_title);
        moreTitle.setText("MORE");


        //load recommended grid
        if (FrameUtility.isOnline(ShareActivity.this)) {

            // The recycler is looked up only when online, and the loader that uses it is posted
            // only in this branch.
            recyclerView = findViewById(R.id.recycler_view_recommend);
            recyclerView.setHasFixedSize(true);
            // Three vertical columns of recommendation cards.
            final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);

            handler.postDelayed(recommendLoader, 1000);
        }

        //app names to look for among the installed share targets
        targetAppNames.add("WhatsApp");
        targetAppNames.add("Gmail");
        targetAppNames.add("Facebook");
        targetAppNames.add("Instagram");
        targetAppNames.add("LinkedIn");
        targetAppNames.add("Pinterest");



        //Installed apps for share
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);

        Uri uri = Uri.parse("android.resource://"
                + getApplicationContext().getPackageName() + "/drawable/nscrollimage1");

        intent.setType("image/*");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        List<ResolveInfo> mInfo=new ArrayList<>();

        // The outer loop runs over the names in list order, so earlier names claim slots first.
        // For each name, every resolved activity whose label starts with it, ignoring case, is
        // added until three entries exist, and later matches are skipped. For example, if
        // WhatsApp, Gmail and Facebook all match, Instagram never gets a slot.
        for (int index=0;index<targetAppNames.size();index++) {
            for (ResolveInfo ri : resInfo) {


                if (ri.activityInfo.loadLabel(getPackageManager()).toString().toLowerCase()
                        .startsWith(targetAppNames.get(index).toLowerCase())) {
                    AppInfo app = new AppInfo();
                    app.setLabel(ri.activityInfo.loadLabel(getPackageManager()) + "");
                    app.setPackageName(ri.activityInfo.packageName + "");
                    app.setIcon(ri.activityInfo.loadIcon(context.getPackageManager()));

                    if (shareApps.size()>=3)
                        break;
                    else
                        shareApps.add(app);

                }
            }
        }

        // Appended after the matches, so it is always the last item. It has no package name, which
        // the click handler relies on by treating the last position as this entry.
        AppInfo More=new AppInfo();
        More.setLabel("More");
        More.setIcon(getResources().getDrawable(R.mipmap.outline_more_horiz_black_24));
        shareApps.add(More);

        // The context is used only to obtain the layout inflater.
        AppShareAdapter appShareAdapter=new AppShareAdapter(getApplicationContext(),shareApps);
        shareGrid.setAdapter(appShareAdapter);

    }



    //RecyclerView recommended adapter
    public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {


        public RecommendAdapter(Context context) {

        }

        @Override
        public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row, viewGroup, false);
            return new RecommendViewHolder(view);

        }

        @Override
        public int getItemCount() {
            // Read on every call from the shared list, so the count follows changes to
            // FrameUtility.moreApps.
            return FrameUtility.moreApps.size();
        }

        /**
         * Position i indexes FrameUtility.moreApps directly. Glide loads each icon from the item's
         * image value as a string and shows the launcher icon while loading and on failure.
         */
        @Override
        public void onBindViewHolder(ShareActivity.RecommendAdapter.RecommendViewHolder viewHolder, int i) {

            viewHolder.labelView.setText(FrameUtility.moreApps.get(i).getName());

            viewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getApplicationContext())
                    .load(FrameUtility.moreApps.get(i).getImage().toString())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(viewHolder.iconView);

        }


        /**
         * Cards are sized from the screen. On a 1080×1920 screen, a card is 360×480, the image
         * area is 274 px square, and the title strip takes the remaining 480 − 274 = 206 px of
         * height.
         */
        public class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView labelView;
            ImageView iconView;
            RelativeLayout cardLayout;
            RelativeLayout imageLayout;
            RelativeLayout titleLayout;

            public RecommendViewHolder(View view) {
                super(view);


                cardLayout=view.findViewById(R.id.content_card);
                cardLayout.getLayoutParams().width=screenWidth/3;
                cardLayout.getLayoutParams().height=screenHeight/4;


                imageLayout=view.findViewById(R.id.image_lay);
                imageLayout.getLayoutParams().width=screenHeight/7;
                imageLayout.getLayoutParams().height=screenHeight/7;

                titleLayout=view.findViewById(R.id.title_lay);
                titleLayout.getLayoutParams().height=(screenHeight/4)-(screenHeight/7);

                labelView = view.findViewById(R.id.label);
                iconView = view.findViewById(R.id.image);


                view.setOnClickListener(RecommendViewHolder.this);
            }


            @Override
            public void onClick(View v) {

                // getAdapterPosition can return NO_POSITION (-1), and there may be no activity for
                // the URL. Either exception is caught and logged instead of crashing.
                try {
                    {
                        Intent intent;

                        intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(FrameUtility.moreApps.get(getAdapterPosition()).getUrl())
                        );


                        startActivity(intent);
                    }

                } catch (Exception e) {

                    Log.e("Error ", "Final Screen Catch error");
                }
            }
        }
    }

    /**
     * Backs the share grid with shareApps. holder is a field that points at whichever row getView
     * is currently binding.
     */
    public class AppShareAdapter extends BaseAdapter
    {
        LayoutInflater inflater;
        ArrayList<AppInfo> apps;
        AppViewHolder holder;


        public AppShareAdapter(Context context,ArrayList<AppInfo> apps)
        {
            this.apps=apps;
            inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount()
        {
            return apps.size();
        }

        @Override
        public Object getItem(int position)
        {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Rows are inflated and sized once, and recycled rows reuse the holder stored in their
            // tag. On a 1080 px width, the card is 216 px square and the label strip is 83 px
            // tall.
            if(convertView==null)
            {
                convertView= inflater.inflate(R.layout.item_layout,null);
                holder = new AppViewHolder();

                holder.cardLayout=convertView.findViewById(R.id.main_lay);
                holder.cardLayout.getLayoutParams().width=screenWidth/5;
                holder.cardLayout.getLayoutParams().height=screenWidth/5;

                holder.textLayout = convertView.findViewById(R.id.text_lay);
                holder.textLayout.getLayoutParams().height = screenWidth / 13;

                holder.shareIcon = convertView.findViewById(R.id.shareicon);

                holder.nameView = convertView.findViewById(R.id.appnametv);

                convertView.setTag(holder);
            }
            else
            {
                holder = (AppViewHolder) convertView.getTag();
            }
            // The icon size, 154 px at width 1080, is reapplied on every bind, including for
            // recycled rows.
            holder.shareIcon.getLayoutParams().height = screenWidth / 7;
            holder.shareIcon.getLayoutParams().width=screenWidth/7;
            holder.shareIcon.setImageDrawable(apps.get(position).getIcon());
            holder.nameView.setText(apps.get(position).getLabel());
            // A label equal to a known app name, ignoring case, gets a fixed colour. Any other
            // label stays black, including More and a longer label that only starts with a target
            // name.
            if (apps.get(position).getLabel().equalsIgnoreCase("Pinterest"))
                holder.nameView.setTextColor(Color.parseColor("#e72638"));
            else if (apps.get(position).getLabel().equalsIgnoreCase("Facebook"))
                holder.nameView.setTextColor(Color.parseColor("#5d84c2"));
            else if (apps.get(position).getLabel().equalsIgnoreCase("LinkedIn"))
                holder.nameView.setTextColor(Color.parseColor("#47c3ee"));
            else if (apps.get(position).getLabel().equalsIgnoreCase("WhatsApp"))
                holder.nameView.setTextColor(Color.parseColor("#20b384"));
            else if (apps.get(position).getLabel().equalsIgnoreCase("Instagram"))
                holder.nameView.setTextColor(Color.parseColor("#7b482c"));
            else if (apps.get(position).getLabel().equalsIgnoreCase("Gmail"))
                holder.nameView.setTextColor(Color.parseColor("#e84c5f"));
            else
                holder.nameView.setTextColor(Color.parseColor("#000000"));

            // A new listener is set on each bind so that it captures this row's position.
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The last position is the More entry: the same image and text go to an
                    // unrestricted chooser. In both branches, the image file is exposed through
                    // FileProvider under the package name plus ".provider".
                    if(position==apps.size()-1)
                    {
                        Intent intent=new Intent(Intent.ACTION_SEND);

                        Uri fileUri = FileProvider.getUriForFile(ShareActivity.this,
                                getPackageName()+".provider",new File(FrameUtility.imagePath));

                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TEXT,"Lets try : "+"Good Morning Photo Frames \n"+
                                Html.fromHtml(""+"https://play.google.com/store/apps/details?id=com.samplestudio.goodmorningphotoframes"));
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        startActivity(Intent.createChooser(intent,"share image using "+apps.get(position).getLabel()));
                    }
                    else
                    {
                        Intent intent=new Intent(Intent.ACTION_SEND);


                        Uri fileUri = FileProvider.getUriForFile(ShareActivity.this,
                                getPackageName()+".provider",new File(FrameUtility.imagePath));
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TEXT,"Lets try : "+"Good Morning Photo Frames \n"+
                                Html.fromHtml(""+"https://play.google.com/store/apps/details?id=com.samplestudio.goodmorningphotoframes"));
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        // Restricting the intent to the chosen app's package means the chooser
                        // offers only that app's activities.
                        intent.setPackage(apps.get(position).getPackageName());
                        startActivity(Intent.createChooser(intent,"share image using "+apps.get(position).getLabel()));

                    }

                }
            });

            return convertView;
        }

        class AppViewHolder
        {

            ImageView shareIcon;
            TextView nameView;
            RelativeLayout cardLayout;
            RelativeLayout textLayout;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the delete action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.delete_menu,menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.delete)
        {
            showDeleteDialog();
            return true;
        }
        // The home arrow enabled in onCreate takes the same path as the back key, including the
        // interstitial.
        if(id==android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An offline resume leaves bannerAd null, so a later resume while online still gets a
        // banner.
        if(FrameUtility.isOnline(ShareActivity.this) && bannerAd == null) {
            adContainer=findViewById(R.id.adView);
            // The banner is created and added on the first resume online; later returns keep it.
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getString(R.string.admob_Banner_id));
            adContainer.addView(bannerAd);
            loadBannerAd();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling for recommendations and the banner end with the screen.
        handler.removeCallbacks(recommendLoader);
        if (bannerAd != null)
            bannerAd.destroy();
    }

    /**
     * Item index 0 is Yes and 1 is No, following the order in which options is filled.
     */
    public void showDeleteDialog()
    {
        ArrayList<String> options=new ArrayList<>();
        options.add("Yes");
        options.add("No");
        String items[] = new String[options.size()];
        items = options.toArray(items);

        AlertDialog.Builder deleteDialog=new AlertDialog.Builder(ShareActivity.this);
        deleteDialog.setTitle("Do you want to delete ?");
        deleteDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which==0) {
                    File file = new File(FrameUtility.imagePath);
                    // The media scan runs only if the file was actually removed. Either way, the
                    // dialog closes and the activity exits through onBackPressed, which may show
                    // the interstitial first.
                    if(file.delete()) {
                        FrameUtility.scanMedia(ShareActivity.this, Uri.parse("file://" +
                                file.toString()));
                    }
                    dialog.dismiss();
                    onBackPressed();
                }
                else if (which==1) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert=deleteDialog.create();
        alert.show();
    }




    /**
     * Plain holder for one share grid entry; the More entry leaves packageName null.
     */
    public class AppInfo
    {
        String label;
        String packageName;
        Drawable icon;

        public String getLabel()
        {
            return label;
        }
        public void setPackageName(String packageName)
        {
            this.packageName=packageName;
        }
        public String getPackageName()
        {
            return packageName;
        }

        public void setLabel(String label)
        {
            this.label=label;
        }

        public Drawable getIcon()
        {
            return icon;

        }

        public void setIcon(Drawable icon)
        {
            this.icon=icon;
        }



    }
}
