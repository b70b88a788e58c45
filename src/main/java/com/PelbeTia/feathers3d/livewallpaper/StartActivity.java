/*
 * Runs the start screen of a live wallpaper app. onCreate sets up the toolbar, starts two Volley
 * requests (a version check and a list of other apps), downsamples a raw background image into
 * nine tiles, and attaches a banner ad and an interstitial ad. onResume rebuilds the background
 * grid every time. Only when this app's wallpaper is the active one does it add a card of particle
 * count, speed, blur and color controls bound to the "lanterns3d" preferences. Opening the system
 * wallpaper picker or the settings screen loads the interstitial, and onActivityResult shows it
 * once this wallpaper is found to be active.
 */
package com.PelbeTia.feathers3d.livewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.gallery.AppInfoListener;
import app.gallery.AppUtils;
import app.gallery.BitmapTile;
import app.gallery.ColorGridAdapter;
import app.gallery.ColorItem;
import app.gallery.OfflineGridAdapter;
import app.gallery.PrintErrorListener;
import app.gallery.ListItem;
import app.wallpaper.ui.AppListErrorListener;
import app.wallpaper.ui.AppListSuccessListener;
import app.wallpaper.ui.AppsPageClickListener;
import app.wallpaper.ui.BackgroundSelectListener;
import app.wallpaper.ui.BannerAdListener;
import app.wallpaper.ui.BlurToggleListener;
import app.wallpaper.ui.ColorSelectListener;
import app.wallpaper.ui.InterstitialAdListener;
import app.wallpaper.ui.MoreAppsButtonListener;
import app.wallpaper.ui.ParticleCountSeekListener;
import app.wallpaper.ui.ParticleSpeedSeekListener;
import app.wallpaper.ui.StoreLinkClickListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.PelbeTia.feathers3d.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds state shared across the lifecycle: thumbnails and backgroundBitmap are created in onCreate
 * and released in onDestroy, while colorOptions is refilled on every onResume.
 */
public class StartActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreate; logEvent dereferences it, so logging before onCreate has run would hit
     * a null field.
     */
    public FirebaseAnalytics analytics;

    /**
     * Passed with each picker intent, but onActivityResult never checks the request code, so a
     * return from settings runs the same interstitial check.
     */
    public int wallpaperRequestCode = 1;
    public int settingsRequestCode = 2;
    /**
     * Nine tiles built in onCreate, all referring to the one backgroundBitmap, so recycling that
     * bitmap affects every tile.
     */
    public ArrayList<BitmapTile> thumbnails;
    public Bitmap backgroundBitmap;
    public ArrayList<ColorItem> colorOptions;

    /**
     * Set from AppUtils.isTablet; onCreate stores it in preferences only when true, and onResume
     * recomputes it to decide whether the two cards sit side by side.
     */
    public boolean isTabletLand = false;

    /**
     * Created on the first onCreate and cleared rather than replaced if it already exists; the
     * app-list success listener receives this same list.
     */
    public ArrayList<ListItem> moreApps;

    public AdView bannerAdView;
    public InterstitialAd interstitialAd;

    /**
     * Compares the package of the active live wallpaper with this app's package. A static
     * wallpaper gives null info and returns false. When another app's live wallpaper is active, it
     * reports that package through AppUtils.trackInstall and an analytics event before returning
     * false, so every call in that state reports it again.
     */
    public final boolean isOwnWallpaperSet() {
        WallpaperInfo myOwnWallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();

        if (myOwnWallpaperInfo != null) {
            if (myOwnWallpaperInfo.getPackageName().equals(getPackageName())) {
                return true;
            }

            if (!myOwnWallpaperInfo.getPackageName().equals("false")) {
                AppUtils.trackInstall(this, myOwnWallpaperInfo.getPackageName());
                logEvent("SendWallpaperToServer", myOwnWallpaperInfo.getPackageName());
            }
        }

        return false;
    }

    /**
     * Tries three ways to open a picker, each only if the previous one threw
     * ActivityNotFoundException: a direct preview of this app's service, then the generic live
     * wallpaper chooser, then an intent whose action is the package name plus the service name.
     */
    public final void showLiveWallpaperPicker() {

        // The component name is built from the package, so the service class must be named
        // PelbeTiaWallpaperService inside the livewallpaper subpackage for the direct preview to
        // resolve.
        String myOwnProviderName = getPackageName() + ".livewallpaper.PelbeTiaWallpaperService";
        String myOwnPackageName = getPackageName();

        try {

            ComponentName wallpaperServiceComponentName = new ComponentName(myOwnPackageName, myOwnProviderName);
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaperServiceComponentName);
            startActivityForResult(intent, wallpaperRequestCode);

        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
            try {

                // This generic chooser lists every installed live wallpaper, so the user has to
                // pick this one by hand.
                startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), wallpaperRequestCode);

            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();

                try {
                    Intent intent = new Intent();
                    intent.setAction(myOwnPackageName + ".PelbeTiaWallpaperService");
                    // Launched with startActivity rather than for a result, so onActivityResult
                    // does not run after this fallback.
                    startActivity(intent);

                } catch (android.content.ActivityNotFoundException e3) {
                    e3.printStackTrace();
                }
            }
        }

        // Starts loading the ad while the picker is open, so onActivityResult can show it if
        // loading has finished. It runs even when all three launch attempts failed.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (isOwnWallpaperSet() && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_startpage_layout);

        AppUtils.getAdId(this);

        // Stored in a static field so other classes share the same preference file; the read on
        // the next line already goes through it.
        AppUtils.preferences = getSharedPreferences("lanterns3d", 0);

        // The flag is wrapped in a one-element array, which gives AppInfoListener a holder it
        // receives by reference instead of a copied boolean.
        boolean[] needForceUpdate = {AppUtils.preferences.getBoolean("isupdate", false)};
        String link = "http://";

        // API levels above 22 get an https link, older ones http; the app-list request below makes
        // the same choice.
        if(android.os.Build.VERSION.SDK_INT>22){
            link = "https://";
        }

        // The query carries the package name's hash code, a fixed app version, the device language
        // and the device name with spaces encoded as %20.
        link += "appcatalog.example/apps/appversion.php?appid=" + getPackageName().hashCode() +
                "&AppVersion=1005" +
                "&hl=" + Locale.getDefault().getLanguage()+
                "&did="+AppUtils.getDeviceName().replaceAll(" ", "%20");

        Request versionRequest = new JsonObjectRequest(Request.Method.GET, link , (JSONObject) null,
                new AppInfoListener(needForceUpdate, StartActivity.this),
                new PrintErrorListener());

        // Instantiate the RequestQueue.
        RequestQueue versionQueue = Volley.newRequestQueue(this);
        // retry policy for the request
        versionRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        // The retry policy allows a 50,000 ms timeout and one retry; with a backoff multiplier of
        // 1.0, the retry also waits about 50 s.
        versionQueue.add(versionRequest);

        Toolbar myToolBar = findViewById(R.id.toolbar_layout);
        setSupportActionBar(myToolBar);


        isTabletLand = AppUtils.isTablet(this);
        if(isTabletLand){
            SharedPreferences preferences = getSharedPreferences("lanterns3d", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isTabletLand", isTabletLand);
            editor.apply();
        }

        // getSupportActionBar is non-null here only because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title = findViewById(R.id.actionbar_textview);
         /*setting the title in the TextView*/
        title.setText(R.string.app_name);

        // If initialising with the activity throws, the call is repeated with the application
        // context.
        try {
            MobileAds.initialize(this, AppUtils.getAdUnitId(), null);
        }
        catch (Exception e){
            MobileAds.initialize(getApplicationContext(), AppUtils.getAdUnitId(), null);
        }


        // Initialize Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        thumbnails = new ArrayList<>();


        //decode to save memory
        Resources res = this.getResources();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds true, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeResource(res, R.raw.backmap, options);

        // Calculate inSampleSize
        int inSampleSize = 1;
        int reqWidth = 576;
        int reqHeight = 576;

        final int height = options.outHeight;
        final int width = options.outWidth;

        // Example: for a 2048x2048 image the halves are 1024. 1024/1 ≥ 576 doubles the value to 2,
        // then 1024/2 = 512 < 576 stops the loop, so the decode is 1024x1024. A 1000x1000 image
        // has halves of 500, so it stays at 1 and decodes at full size.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // half height and half width at least the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;


        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // Reuses the same options with the sample size set, so this decode allocates the reduced
        // bitmap.
        backgroundBitmap = BitmapFactory.decodeResource(res, R.raw.backmap, options);


        // Tiles get indices 0 to 8 and all share backgroundBitmap rather than separate copies.
        for (int i = 0; i < 9; i++) {
            BitmapTile tile = new BitmapTile(i, backgroundBitmap);
            thumbnails.add(tile);
        }

        colorOptions = new ArrayList<>();

        //banner listeners
        final FrameLayout adFrameLayout = findViewById(R.id.adFrameView);

        bannerAdView = new AdView(StartActivity.this);

        final AdView mAdView = bannerAdView;
        // Ad width follows the display width in dp; the height is 50, 60 or 90 dp depending on that width.
        final Display display = getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);

        final float screenWidth = point.x;
        final float scale = this.getResources().getDisplayMetrics().density;
        // Converts pixels to dp. For example, 1080 px at density 3.0 gives 360 dp and a height of
        // 50; 1536 px at density 2.0 gives 768 dp and a height of 90.
        final int adWidth = (int)(screenWidth / scale);
        final int adHeight;
        if (adWidth >= 728) {
            adHeight = 90;
        } else if (adWidth >= 468) {
            adHeight = 60;
        } else {
            adHeight = 50;
        }
        mAdView.setAdSize(new AdSize(adWidth, adHeight));

        mAdView.setAdUnitId(getResources().getString(R.string.admob_banner_start));

        adFrameLayout.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new BannerAdListener(StartActivity.this));


        //interstitial

        // Create an ad.
        interstitialAd = new InterstitialAd(this);
        // The interstitial is only configured here; it is loaded later, when the picker or the
        // settings screen is opened.
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        // Set the ad unit ID and set the ad listener.
        interstitialAd.setAdListener(new InterstitialAdListener(StartActivity.this));


        TextView moreAppsButton = findViewById(R.id.pelbetia_button);
        moreAppsButton.setOnClickListener(new MoreAppsButtonListener(StartActivity.this));

		TextView storeLinkButton = findViewById(R.id.more_pelbetia_button);
        storeLinkButton.setOnClickListener(new StoreLinkClickListener(StartActivity.this));

        LinearLayout galleryButton = findViewById(R.id.gallerySDcard);
        galleryButton.setOnClickListener(new AppsPageClickListener(this));


        /************************************ Start of the other apps' view************************************/


        {

            // Inflates the horizontal app list into its frame and fills it from a second Volley
            // request.
            final FrameLayout frameLayout =  findViewById(R.id.frame_layout_sdapp_start);
            LayoutInflater inflater = LayoutInflater.from(this);

            final View mContentView = inflater.inflate(R.layout.tab1_fragment_appswall, frameLayout, false);

            final ProgressBar progressBar = mContentView.findViewById(R.id.progressBarConnection);
            final RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);

            // Empties the frame before adding, so the frame holds a single content view.
            if(frameLayout.getParent() != null){
                frameLayout.removeAllViews();
            }
            frameLayout.addView(mContentView);

            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager lManager = new LinearLayoutManager(StartActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(lManager);

            if (moreApps != null)
                moreApps.clear();
            else
                moreApps = new ArrayList<>();

            String link_cat =  "http://";
            if(android.os.Build.VERSION.SDK_INT>22){
                link_cat = "https://";
            }

            link_cat += "appcatalog.example/apps/CatLi/author?appid=" + getPackageName().hashCode() +
                    "&author=ExampleStudio&hl=" + Locale.getDefault().getLanguage();

            // Spaces are encoded only in the part built so far; the version and SDK values
            // appended next are not re-encoded.
            link_cat = link_cat.replaceAll(" ", "%20");
            link_cat += "&AppVerison="+AppUtils.getAppVersion()+"&SDK="+AppUtils.getSdkVersion();


            AppUtils.onNoUpdate();

            // Request a json response from the provided URL.
            Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, link_cat, (JSONObject) null,
                    new AppListSuccessListener(StartActivity.this, moreApps, recyclerView, progressBar),
                    new AppListErrorListener(StartActivity.this, progressBar));

            // Add the request to the RequestQueue.
            RequestQueue appListQueue = Volley.newRequestQueue(this);
            // Uses the same 50 s timeout and single retry as the version check.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
            appListQueue.add(jsonObjectRequest);

        }
        /************************************ END of the other apps' view************************************/

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.rate_menu_item:
                try {
                    AppUtils.rateApp(StartActivity.this);
                    logEvent("RateApp", "true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.share_menu_item:
                try {
                    AppUtils.shareApp(StartActivity.this);
                    logEvent("ShareApp", "true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.settings_menu_item:
                try {
                    startActivityForResult(new Intent().setClass(StartActivity.this, WallpaperSettings.class), settingsRequestCode);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case android.R.id.home:
                //Back button was pressed
                onBackPressed();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bannerAdView != null) {
            bannerAdView.resume();
        }


        final FrameLayout frameLayout =  findViewById(R.id.offlineBacks);
        LayoutInflater inflater = LayoutInflater.from(this);

        final View mContentView = inflater.inflate(R.layout.tab1_fragment_appswall, frameLayout, false);

        final ProgressBar progressBar = mContentView.findViewById(R.id.progressBarConnection);
        progressBar.setVisibility(View.GONE);

        final RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);
        boolean isTab = AppUtils.isTablet(this);

        recyclerView.setHasFixedSize(true);

        recyclerView.setHasFixedSize(true);
        // Nine columns put all nine tiles in one row on a tablet; three columns give a 3x3 grid
        // elsewhere.
        RecyclerView.LayoutManager lManager = isTab ? new GridLayoutManager(this, 9): new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(lManager);


        // Guards against an empty list; after onCreate the list holds nine tiles until onDestroy
        // clears it.
        if(thumbnails.size()>0) {
            final OfflineGridAdapter adapter = new OfflineGridAdapter(this, thumbnails);
            recyclerView.setAdapter(adapter);

            adapter.listener = new BackgroundSelectListener(StartActivity.this);
        }

        if(frameLayout.getParent() != null){
            frameLayout.removeAllViews();
        }
        frameLayout.addView(mContentView);



        // The particle controls appear only while this app's wallpaper is the active one.
        if (isOwnWallpaperSet()){

            FrameLayout frameLayout2 =  findViewById(R.id.frame_layout_prefs);
            LayoutInflater inflater2 = LayoutInflater.from(this);
            final View mContentView2 = inflater2.inflate(R.layout.prefs_card, frameLayout2, false);





            SharedPreferences sp = getSharedPreferences("lanterns3d", 0);
                        /*Particle control*/

            final SeekBar seekBarCountParticles =  mContentView2.findViewById(R.id.seekBar_number);
            final SeekBar seekBarSpeed =  mContentView2.findViewById(R.id.seekBar_speed);
            final CheckBox blurToggler = mContentView2.findViewById(R.id.checkBox_blur);

            // The count is stored as a string and parsed, defaulting to "100"; a stored value that
            // is not an integer would throw NumberFormatException here.
            seekBarCountParticles.setMax(300);
            int number_of_particles = Integer.parseInt(sp.getString("particlesnumber", "100"));
            seekBarCountParticles.setProgress(number_of_particles);
            seekBarCountParticles.setOnSeekBarChangeListener(new ParticleCountSeekListener(StartActivity.this, sp));
            // Speed uses a maximum of 35 and the string key "particlespeed_key", defaulting to
            // "20".
            seekBarSpeed.setMax(35);

            int speed_of_particles = Integer.parseInt(sp.getString("particlespeed_key", "20"));
            seekBarSpeed.setProgress(speed_of_particles);
            seekBarSpeed.setOnSeekBarChangeListener(new ParticleSpeedSeekListener(StartActivity.this, sp));

            {
                // Blur defaults to enabled when the key has never been written.
                boolean blur = sp.getBoolean("enableBlur", true);
                blurToggler.setChecked(blur);
                blurToggler.setOnCheckedChangeListener(new BlurToggleListener(StartActivity.this, sp));
            }

            if(frameLayout2.getParent() != null){
                frameLayout2.removeAllViews();
            }
            frameLayout2.addView(mContentView2);






            /*************************** colors view onResume**************************************/

            //recreate colors to reflect changes

            SharedPreferences sp2 = getSharedPreferences("lanterns3d", 0);
            // The older single color choice is stored as an index string; -1, the default, is
            // taken below to mean every color.
            int from = Integer.parseInt(sp2.getString("particlecolor_key", "-1"));
            // A missing key reads as 1004, so settings with no stored version take the conversion
            // path once.
            int version = sp2.getInt("version", 1004);

            colorOptions.clear();
            // Six fixed colors. The list order matters because flag i is stored under "colorid_" +
            // i.
            colorOptions.add(new ColorItem(200, 200, 200, true));
            colorOptions.add(new ColorItem(229, 29, 48, true));
            colorOptions.add(new ColorItem(10, 56, 253, true));
            colorOptions.add(new ColorItem(225, 173, 0, true));
            colorOptions.add(new ColorItem(209, 19, 103, true));
            colorOptions.add(new ColorItem(144, 208, 246, true));

            // settings saved by version 1004 or older: turn the single color choice into per-color flags
            if(version<=1004){
                for(int i=0; i<colorOptions.size(); i++){
                    // Example: from = 2 checks only index 2 and clears the other five, while from
                    // = -1 checks all six.
                    if(from == -1 || from==i)
                        colorOptions.get(i).checked=true;
                    else
                        colorOptions.get(i).checked=false;

                    // A new editor per color with asynchronous apply; all six flags end up
                    // written.
                    SharedPreferences.Editor colorEditor = sp2.edit();
                    colorEditor.putBoolean("colorid_"+i, colorOptions.get(i).checked);
                    colorEditor.apply();
                }
            }
            else{
                for(int i=0; i<colorOptions.size(); i++){
                    // A flag that was never written reads as checked.
                    colorOptions.get(i).checked = sp2.getBoolean("colorid_"+i,true);
                }
            }

            SharedPreferences.Editor editor12 = sp2.edit();
            // Writing 1005 after each pass means the conversion branch above runs only while the
            // stored version is 1004 or lower.
            editor12.putInt("version", 1005);
            editor12.apply();

            final FrameLayout frameLayoutColor =  findViewById(R.id.offlineColors);
            LayoutInflater inflaterColor = LayoutInflater.from(this);

            final View mContentViewColor = inflaterColor.inflate(R.layout.tab1_fragment_appswall, frameLayoutColor, false);

            final ProgressBar progressBar2 = mContentViewColor.findViewById(R.id.progressBarConnection);
            progressBar2.setVisibility(View.GONE);

            final RecyclerView recyclerView2 = mContentViewColor.findViewById(R.id.recycler_view);

            recyclerView2.setHasFixedSize(true);
            recyclerView2.setHasFixedSize(true);
            // Six columns show all six colors in one row.
            RecyclerView.LayoutManager lManager2 = new GridLayoutManager(StartActivity.this, 6);
            recyclerView2.setLayoutManager(lManager2);


            if(colorOptions.size()>0) {
                final ColorGridAdapter adapter2 = new ColorGridAdapter(StartActivity.this, colorOptions);
                recyclerView2.setAdapter(adapter2);

                adapter2.listener = new ColorSelectListener(StartActivity.this);
            }

            if(frameLayoutColor.getParent() != null){
                frameLayoutColor.removeAllViews();
            }
            frameLayoutColor.addView(mContentViewColor);
            final boolean ownWallpaperSet = isOwnWallpaperSet();


            isTabletLand = AppUtils.isTablet(this);
            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Half the screen width in pixels, used for each of the two cards placed side by side.
            final int width = metrics.widthPixels / 2;

            final RelativeLayout relativeLayoutColor = findViewById(R.id.colorRelativeLayout);
            final RelativeLayout relativeLayoutSpeed = findViewById(R.id.speedRelativeLayout);
            // On tablets the color card goes on the left and the speed card is aligned to the
            // right. Example: a 1600 px wide screen gives width 800, so each card is 776 px wide.
            if(ownWallpaperSet  && isTabletLand) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width-24, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(16, 16, 8, 16);
                relativeLayoutColor.setLayoutParams(params);

                RelativeLayout.LayoutParams paramsSpeed = new RelativeLayout.LayoutParams(width-24, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsSpeed.setMargins(8, 16, 16, 16);
                relativeLayoutSpeed.setLayoutParams(paramsSpeed);
                ((RelativeLayout.LayoutParams)relativeLayoutSpeed.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }
        }



    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {}

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    /**
     * Every call logs the same "custom_event" name; the key becomes the bundle parameter name and
     * the value its string.
     */
    public final void logEvent(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        analytics.logEvent("custom_event", bundle);
    }

    /**
     * Returns false only when getPackageInfo succeeds. A NameNotFoundException returns true, and
     * any other exception, such as from a null context, also returns true through the final
     * return.
     */
    public final boolean isPackageMissing(String packageName, Context context) {
        boolean found = true;
        try {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                found =  false;
            }
            return !found;
        } catch (Exception e){e.printStackTrace();}

        return true;
    }

    @Override
    public void onDestroy(){

        final  AdView mAdView = bannerAdView;
        if (mAdView != null) {

            mAdView.destroy();
        }

        if(!backgroundBitmap.isRecycled()){
            backgroundBitmap.recycle();
        }

        thumbnails.clear();
        super.onDestroy();
    }

    @Override
    public void onPause(){
        final  AdView mAdView = bannerAdView;
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    /**
     * Static forwarder that opens the picker on the given activity instance.
     */
    public static void openWallpaperPicker(StartActivity context){
        context.showLiveWallpaperPicker();
    }

    /**
     * Static forwarder to logEvent on the given activity.
     */
    public static void logActivityEvent(StartActivity context, String key, String value){
        context.logEvent(key, value);
    }

    /**
     * Static forwarder; the activity is used only as the receiver, and the package lookup goes
     * through c.
     */
    public static boolean isPackageMissingFrom(StartActivity context, String packageName, Context c){
        return context.isPackageMissing(packageName, c);
    }
}
