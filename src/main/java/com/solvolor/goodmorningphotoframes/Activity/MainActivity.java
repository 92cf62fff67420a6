/*
 * Home screen of a photo-frame app that promotes other apps from three remote XML feeds. onCreate
 * asks for storage permissions on API 23 and later, records the screen size, and stores the
 * installed non-system packages in FrameUtility. When online it also adds an adaptive banner and
 * starts loadApps, which fetches the feeds one after another. loadStep picks which FrameUtility
 * list each parsed response fills, and the last step binds a horizontal RecyclerView.
 * onBackPressed reads FrameUtility.exitApps to build an exit dialog with up to four promoted apps.
 */
package com.solvolor.goodmorningphotoframes.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solvolor.goodmorningphotoframes.App_Application;
import com.solvolor.goodmorningphotoframes.R;
import com.solvolor.goodmorningphotoframes.Utility.FrameUtility;
import com.solvolor.goodmorningphotoframes.model.AppItem;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created in onCreate only when the device is online, so adView can stay null; onDestroy
     * checks for that before destroying it.
     */
    FrameLayout adContainer;
    AdView adView;

    /**
     * Static so getInstalledAppPackages can use them without an instance; appContext is assigned
     * in onCreate just before that method is first called.
     */
    public static String ownPackageName;
    public static Context appContext;

    /**
     * Pixel size of the default display, set in onCreate; every view size on this screen and in
     * the exit dialog is a fraction of these.
     */
    int screenWidth, screenHeight;
    RelativeLayout moreAppsBlock,titleRecommendLay,adMainLay,moreTitleLay;
    TextView recommendTitle,moreTitle;

    private ProgressBar progressBar;
    /**
     * One animation instance is started on each filled exit-dialog icon, so all the icons pulse
     * together.
     */
    private Animation pulseAnimation;
    RecyclerView recyclerView;
    /**
     * Feed step 0, 1 or 2, read by the response handler in loadApps; it starts at 0 for each new
     * activity instance.
     */
    int loadStep;
    /**
     * Created on the first loadApps call and reused for the chained requests; stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Fetched in this order: main feed for the exit dialog, then more apps, then updates.
     */
    static String mainXmlUrl = "https://frames.example/pf1.xml";
    static String updateXmlUrl = "https://frames.example/update.xml";
    static String moreAppsXmlUrl = "https://frames.example/moreapps.xml";

    LinearLayout framesBlock,savedAlbumBlock;
    /**
     * Walks every installed package, keeps those without the system flag, then appends
     * ownPackageName so excludeInstalled also drops entries for this app. appContext must already
     * be set.
     */
    public static ArrayList<String> getInstalledAppPackages()
    {
        ArrayList<String> data = new ArrayList<>();
        PackageManager pm =  appContext.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for(int i=0;i<packs.size();i++) {
            PackageInfo p = packs.get(i);
            if(!isSystemPackage(p)) {
                data.add(p.packageName);
            }
        }
        data.add(ownPackageName);
        return data;
    }

    /**
     * The permission check runs asynchronously, and onCreate continues without waiting. A grant
     * changes nothing here; a denial closes the activity.
     */
    private void checkPermissions()
    {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                finish();
            }

        };
        TedPermission.Builder permission = TedPermission.create();

        permission.setPermissionListener(permissionlistener);
        permission.setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]");
        permission.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.check();
    }
    /**
     * Needs adView to exist with its ad unit id set, which onCreate does before calling this.
     */
    private void loadAdBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }
    private AdSize getAdSize() {
        // Ad width in dp, taken from the screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp with integer truncation; for example, 1080 px at density 2.75 is
        // 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }
    /**
     * When online, a custom exit dialog is shown instead of closing; when offline, the activity
     * finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (FrameUtility.isOnline(this)) {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so back or an outside touch does nothing; only the cancel or exit
            // controls close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.exit_layout);

            RelativeLayout main_hold_lay = dialog.findViewById(R.id.main_hold_lay);
            // On a 1080×1920 screen this is 972 px wide (1080 − 108) and 1440 px tall (1920 −
            // 480).
            main_hold_lay.getLayoutParams().width = screenWidth - (screenWidth / 10);
            main_hold_lay.getLayoutParams().height = screenHeight - (screenHeight / 4);

            RelativeLayout moreapps_title_lay = dialog.findViewById(R.id.moreapps_title_lay);
            moreapps_title_lay.getLayoutParams().width = screenWidth - (screenWidth / 10);
            moreapps_title_lay.getLayoutParams().height = screenWidth / 7;

            RelativeLayout cancel_lay = dialog.findViewById(R.id.cancel_lay);
            cancel_lay.getLayoutParams().width = screenWidth / 7;
            cancel_lay.getLayoutParams().height = screenWidth / 7;
            cancel_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only dismisses the dialog, and the user stays on the home screen.
                    dialog.dismiss();
                }
            });

            RelativeLayout apps_layout = dialog.findViewById(R.id.apps_layout);
            apps_layout.getLayoutParams().width = screenWidth - (screenWidth / 10);
            apps_layout.getLayoutParams().height = screenHeight / 2;

            // Each of the four icons is a third of the screen width, 360 px on a 1080 px screen.
            ImageView icon1 = dialog.findViewById(R.id.icon1);
            icon1.getLayoutParams().width = screenWidth / 3;
            icon1.getLayoutParams().height = screenWidth / 3;

            ImageView icon2 = dialog.findViewById(R.id.icon2);
            icon2.getLayoutParams().width = screenWidth / 3;
            icon2.getLayoutParams().height = screenWidth / 3;

            ImageView icon3 = dialog.findViewById(R.id.icon3);
            icon3.getLayoutParams().width = screenWidth / 3;
            icon3.getLayoutParams().height = screenWidth / 3;

            ImageView icon4 = dialog.findViewById(R.id.icon4);
            icon4.getLayoutParams().width = screenWidth / 3;
            icon4.getLayoutParams().height = screenWidth / 3;

            TextView title1 = dialog.findViewById(R.id.title1);
            TextView title2 = dialog.findViewById(R.id.title2);
            TextView title3 = dialog.findViewById(R.id.title3);
            TextView title4 = dialog.findViewById(R.id.title4);

            // Each block fills its slot only when exitApps has at least that many entries. With
            // two entries, slots three and four stay blank and have no click listener. exitApps is
            // filled by feed step 0, so before that response arrives every slot is empty.
            if (FrameUtility.exitApps != null && FrameUtility.exitApps.size() >= 1) {
                Log.e("size", "" + FrameUtility.exitApps.size());
                App_Application.imageLoader.displayImage(FrameUtility.exitApps.get(0).getImage(), icon1);
                icon1.startAnimation(pulseAnimation);
                title1.setText(""+FrameUtility.exitApps.get(0).getName());
                icon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL is read from the list when the icon is tapped, not when the
                        // dialog is built.
                        String url = FrameUtility.exitApps.get(0).getUrl();
                        startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    }
                });
            }
            if (FrameUtility.exitApps != null && FrameUtility.exitApps.size() >= 2) {
                App_Application.imageLoader.displayImage(FrameUtility.exitApps.get(1).getImage(), icon2);
                icon2.startAnimation(pulseAnimation);
                title2.setText(""+FrameUtility.exitApps.get(1).getName());
                icon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = FrameUtility.exitApps.get(1).getUrl();
                        startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    }
                });
            }
            if (FrameUtility.exitApps != null && FrameUtility.exitApps.size() >= 3) {
                App_Application.imageLoader.displayImage(FrameUtility.exitApps.get(2).getImage(), icon3);
                icon3.startAnimation(pulseAnimation);
                title3.setText(""+FrameUtility.exitApps.get(2).getName());
                icon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = FrameUtility.exitApps.get(2).getUrl();
                        startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    }
                });
            }
            if (FrameUtility.exitApps != null && FrameUtility.exitApps.size() >= 4) {
                App_Application.imageLoader.displayImage(FrameUtility.exitApps.get(3).getImage(), icon4);
                icon4.startAnimation(pulseAnimation);
                title4.setText(""+FrameUtility.exitApps.get(3).getName());
                icon4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = FrameUtility.exitApps.get(3).getUrl();
                        startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    }
                });
            }

            // The exit control dismisses the dialog before finishing, so the dialog does not
            // outlive the activity.
            RelativeLayout exit_layout = dialog.findViewById(R.id.exit_layout);
            exit_layout.getLayoutParams().width = screenWidth - (screenWidth / 10);
            exit_layout.getLayoutParams().height = screenWidth / 4;

            RelativeLayout exit_inner_lay = dialog.findViewById(R.id.exit_inner_lay);
            exit_inner_lay.getLayoutParams().width = screenWidth / 2;
            exit_inner_lay.getLayoutParams().height = screenWidth / 6;
            exit_inner_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });

            dialog.show();
        }
        else
            finish();
    }
    @Override
    public void onClick(View v) {
        // Compares view identity against the three views that onCreate registers with this
        // listener; a tap matches at most one of them.
        if(v == moreTitleLay)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens a store search by publisher through the market scheme, which needs an app on
            // the device that handles that scheme.
            intent.setData(Uri.parse("market://search?q=pub:Sample+Studio"));
            startActivity(intent);
        }
        if(v==framesBlock){
            startActivity(new Intent(MainActivity.this, FramesActivity.class));
        }
        if(v == savedAlbumBlock)
        {
            startActivity(new Intent(MainActivity.this, AlbumActivity.class));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        // The permission prompt is shown only on Android 6.0 and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
        // Must come before getInstalledAppPackages, which reads appContext.
        appContext = getApplicationContext();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Computed once here, before any feed response reaches excludeInstalled.
        FrameUtility.installedPackages = getInstalledAppPackages();

        // Scales from 100% to 90% around the view's centre over 300 ms, then reverses, repeating
        // forever, so one full pulse takes 600 ms.
        pulseAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(300);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        // The banner exists only when online; offline, adContainer and adView stay null.
        if(FrameUtility.isOnline(MainActivity.this)){
            adContainer = findViewById(R.id.adView);
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.admob_Banner_id));
            adContainer.addView(adView);
            loadAdBanner();
        }

        moreAppsBlock = findViewById(R.id.moreapps_block);
        moreAppsBlock.getLayoutParams().width = screenWidth;
        // Half the screen width tall; for example, 540 px on a 1080 px screen.
        moreAppsBlock.getLayoutParams().height = screenWidth / 2;

        titleRecommendLay = findViewById(R.id.title_recommend_lay);
        titleRecommendLay.getLayoutParams().width = screenWidth;
        titleRecommendLay.getLayoutParams().height = screenWidth / 12;
        
        adMainLay = findViewById(R.id.ad_main_lay);
        adMainLay.getLayoutParams().width = screenWidth / 14;
        adMainLay.getLayoutParams().height = screenWidth / 14;
        
        recommendTitle = findViewById(R.id.recommend_title);
        recommendTitle.setText("More Apps from Developer");

        moreTitleLay = findViewById(R.id.more_title_lay);
        moreTitleLay.getLayoutParams().width = screenWidth / 4;
        moreTitleLay.getLayoutParams().height = screenWidth / 13;
        moreTitleLay.setOnClickListener(this);

        moreTitle  = findViewById(R.id.more_title);
        moreTitle.setText("MORE");

        progressBar = findViewById(R.id.progress_loading);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // Starts the feed chain at loadStep 0. Offline, the spinner is hidden and the recycler
        // view keeps no adapter.
        if(FrameUtility.isOnline(MainActivity.this))
            loadApps(mainXmlUrl);
        else
            progressBar.setVisibility(View.GONE);

        framesBlock = findViewById(R.id.frames_block);
        framesBlock.setOnClickListener(this);
        savedAlbumBlock = findViewById(R.id.saved_album_block);
        savedAlbumBlock.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The like item opens this app's store page in a browser or store app; any other item goes
        // to the default handling.
        if (id == R.id.like) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=com.example.goodmorningphotoframes")));
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The feed requests and the banner end with the screen.
        if (requestQueue != null)
            requestQueue.stop();
        if (adView != null)
            adView.destroy();
    }

    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        // True only when the FLAG_SYSTEM bit is set in the application flags.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
    /**
     * Returns the text of the first child of the first element with this tag; for example,
     * <name>Foo</name> gives "Foo". A missing tag or an empty element makes item(0) return null,
     * which throws, and the caller's catch block ends that feed step.
     */
    private static String getXmlValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    }
    /**
     * Sends one GET request. Volley delivers the response on the main thread, where it is parsed,
     * and loadStep decides what the result fills and whether another feed is requested.
     */
    public void loadApps(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource is = new InputSource();
                            is.setCharacterStream(new StringReader(response));

                            Document doc = db.parse(is);
                            // Matches every app element anywhere in the document. Each one needs
                            // name, url and image children; one bad entry aborts the whole step.
                            NodeList nodes = doc.getElementsByTagName("app");
                            ArrayList<AppItem> load_data = new ArrayList<AppItem>();
                            load_data.clear();
                            for (int i = 0; i < nodes.getLength(); i++) {

                                Element element = (Element) nodes.item(i);
                                AppItem data = new AppItem();
                                data.setName(getXmlValue("name", element));
                                data.setUrl(getXmlValue("url", element));
                                data.setImage(getXmlValue("image", element));
                                load_data.add(data);
                            }
                            // The lists are fetched one after another: exit dialog apps, more apps, then updates.
                            switch (loadStep)
                            {
                                // Step 0 uses the filtered list only if at least four apps remain.
                                // For example, with a six-app feed where three are installed,
                                // three remain, so all six unfiltered apps go to exitApps and the
                                // dialog can fill four slots.
                                case 0:
                                    FrameUtility.exitApps.clear();
                                    ArrayList<AppItem> excluded_data = excludeInstalled(load_data);
                                    if(excluded_data.size()>=4)
                                        FrameUtility.exitApps.addAll(excluded_data);
                                    else
                                        FrameUtility.exitApps.addAll(load_data);
                                    loadStep++;
                                    // The next request is sent only after this one parses without
                                    // error. A network failure at any step stops the chain and hides
                                    // the progress bar; a malformed document stops it with the
                                    // progress bar still visible.
                                    loadApps(moreAppsXmlUrl);
                                    break;
                                // Step 1 always keeps only apps that are not installed, so
                                // moreApps can end up empty, which leaves the recycler view blank.
                                case 1:
                                    FrameUtility.moreApps.clear();
                                    FrameUtility.moreApps.addAll(excludeInstalled(load_data));
                                    loadStep++;
                                    loadApps(updateXmlUrl);
                                    break;
                                // Step 2 stores updateApps but binds the adapter to moreApps. It
                                // is the only step that hides the spinner after a successful
                                // parse.
                                case 2:
                                    FrameUtility.updateApps.clear();
                                    FrameUtility.updateApps.addAll(excludeInstalled(load_data));
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                    recyclerView.setLayoutManager(linearLayoutManager);
                                    MoreAppsAdapter adapter = new MoreAppsAdapter(MainActivity.this, FrameUtility.moreApps, screenWidth, screenHeight);
                                    recyclerView.setAdapter(adapter);
                                    progressBar.setVisibility(View.GONE);
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only timeouts and lost connections are logged, but every error hides the
                        // spinner and ends the chain.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.e("Error"," Volley Paersing Error "+error.getMessage());

                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
        // Created lazily so the three chained requests share one queue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(stringRequest);
    }
    // Drops apps whose package id (the part after '=' in the store URL) is already installed.
    public static ArrayList<AppItem> excludeInstalled(ArrayList<AppItem> data)
    {
        ArrayList<AppItem> result = new ArrayList<>();
        // An empty input returns an empty list.
        if(data.size()>0)
        {
            for (int j=0;j<data.size();j++) {
                String url = data.get(j).getUrl();
                String[] url_split = url.split("=");
                Log.e("info ","URl==>"+url_split[1]);
                if (!FrameUtility.installedPackages.contains(url_split[1]))
                    result.add(data.get(j));
            }
        }
        return result;
    }
    /**
     * Holds the list it was given rather than a copy; the activity passes FrameUtility.moreApps,
     * which the step 1 and step 2 handlers refill.
     */
    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder>
    {
        private List<AppItem> apps;
        private Context context;
        private int screenWidth;
        public MoreAppsAdapter(Context context, List<AppItem> apps, int screenWidth, int screenHeight) {
            this.apps = apps;
            this.context = context;
            this.screenWidth = screenWidth;
        }
        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainactivity_moreapps_view,null);
            return new AppViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(final AppViewHolder holder, int position) {

            // The label comes from the adapter's list and the image from FrameUtility.moreApps at
            // the same position; these match when the adapter was built with that list, as in step
            // 2.
            holder.label.setText(apps.get(position).getName());

            // Glide shows the launcher icon while the image loads and also when it fails.
            Glide.with(context).load(FrameUtility.moreApps.get(position).getImage())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.image);
        }
        @Override
        public int getItemCount() {
            return apps.size();
        }
        public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            public RelativeLayout mainLay, imageLay;
            public RelativeLayout titleLay;
            public TextView label;
            public ImageView image;
            CardView contentCard;

            /**
             * Sizes are fractions of the screen width; on a 1080 px screen, the card is 324×450 px
             * (540 − 216 by 540 − 90), and the image area is 270 px wide and 234 px tall (450 −
             * 216).
             */
            public AppViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                mainLay = itemView.findViewById(R.id.main_lay_block);
                mainLay.getLayoutParams().width = (screenWidth / 2) - (screenWidth / 5);
                mainLay.getLayoutParams().height = (screenWidth / 2) - (screenWidth / 12);

                contentCard = itemView.findViewById(R.id.content_card_block);
                contentCard.getLayoutParams().width = (screenWidth / 2) - (screenWidth / 5);
                contentCard.getLayoutParams().height = (screenWidth / 2) - (screenWidth / 12);

                imageLay = itemView.findViewById(R.id.image_lay);
                imageLay.getLayoutParams().width = (screenWidth / 2) - (screenWidth / 4);
                imageLay.getLayoutParams().height = (screenWidth / 2) - (screenWidth / 12) - (screenWidth / 5);

                titleLay = itemView.findViewById(R.id.title_lay);
                label = itemView.findViewById(R.id.label);
                image = itemView.findViewById(R.id.image);
            }

            @Override
            public void onClick(View v) {

                // Uses the holder's position at tap time, so the URL belongs to the item shown in
                // that row.
                String url=apps.get(getPosition()).getUrl();
                Log.e("url", ""+url);
                startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri
                        .parse(url)));
            }
        }
    }
}
