/*
 * Shows static wallpaper thumbnails in a staggered grid, with 2 columns in portrait and 4 in
 * landscape. A selected item is handed to CropImageActivity. A top banner follows the activity
 * lifecycle, and an interstitial is loaded at creation and shown on pause. It is rate-limited by a
 * "fullTime" timestamp in the "AdShow" preferences, which AppSetting uses too.
 */
package com.quametor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.oomglive.christmastree.R;

import java.util.ArrayList;
import java.util.List;

public class AppSetWallpaper extends AppCompatActivity {

    String tag = "AppSetWallpaper";
    SharedPreferences prefs;
    StaggeredGridLayoutManager layoutManager = null;
    RecyclerView recyclerView;
    WallpaperAdapter adapter;
    private List<WallpaperItem> wallpapers = new ArrayList<WallpaperItem>();
    /**
     * Only the length of this array matters: it sets how many wallpaper items are built, named a0
     * and a1.
     */
    int[] slots = new int[2];
    public LinearLayout adContainer = null;
    private AdView adView = null;
    private InterstitialAd fullAd = null;

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.appwp_layout);

        Point screenSize = AppUtils.getScreenSize(this);
        for(int i=0;i<slots.length;i++){
            // getIdentifier returns 0 when no drawable has that name, so a missing image yields an
            // item with resource id 0.
            int resId = getResources().getIdentifier("a"+i, "drawable", getPackageName());
            // Each item's height is half the screen height, for example 960 on a 1920-pixel-tall
            // screen.
            WallpaperItem item = new WallpaperItem(resId, screenSize.y/2);
            wallpapers.add(item);
        }

        // A width smaller than the height is treated as portrait, matching the span counts set in
        // onConfigurationChanged.
        if(screenSize.x<screenSize.y){
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }else{
            layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        }
        adapter = new WallpaperAdapter(this, wallpapers);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager); // set LayoutManager to RecyclerView

        // Set WallpaperAdapter as the adapter for RecyclerView.
        recyclerView.setAdapter(adapter);

        adContainer = findViewById(R.id.ad_top_set_wp);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        loadBannerAd();
        loadFullAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
            if (adView != null) {
                adView.resume();
            }
    }

    @Override
    protected void onPause() {
            // Leaving the screen, including opening the crop screen from setWallpaper, is the
            // point where a loaded interstitial may be shown.
            showFullAd();
            if (adView != null) {
                adView.pause();
            }
        super.onPause();
    }

    @Override
    protected void onDestroy(){
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Only the span count changes on rotation; the item heights computed in onCreate keep
        // their values.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount(4);
        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            layoutManager.setSpanCount(2);
        }
    }

    public void setWallpaper(View view) {
        int selectedId;
        // A value of -1 from the adapter means nothing has been selected, so the user gets a toast
        // instead of navigation.
        if (adapter.getSelectedId() != -1) {
            selectedId = adapter.getSelectedId();

            Intent toCrop = new Intent(this, CropImageActivity.class);
            // The crop screen receives the selected id under the "itemID" extra.
            toCrop.putExtra("itemID", selectedId);
            startActivity(toCrop);

        } else {
            Toast.makeText(this, "Error Setting Wallpaper! Please Select a Photo!", Toast.LENGTH_SHORT).show();
        }
    }

    //----------------------------------------banner ad---------------------------------------------
    private void loadBannerAd() {
            adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.loadAd(new AdRequest.Builder().build());
            adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppUtils.logDebug(tag, "showBanner onAdLoaded Google");
                if (adContainer != null) {//loaded fine
                    // Clearing the container first means the banner appears only once, even though
                    // it was already added when the load started.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {//load failed
                AppUtils.logDebug(tag, "showBanner onAdFailedToLoad Google");

                AppUtils.logDebug(tag, "showBanner Facebook");
                if (adContainer != null) {
                    hideAds();
                }
            }
        });
    }

    //----------------------------------------interstitial ad---------------------------------------------
    private void loadFullAd() {
        // prefs is assigned here, and shouldShowFullAd reads it, so this must run before any call
        // to showFullAd.
        prefs = getSharedPreferences("AdShow", MODE_PRIVATE);
            if (shouldShowFullAd()) {
                AppUtils.logDebug(tag, "requestAdsFull Google");
                fullAd = new InterstitialAd(this);
                fullAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                fullAd.loadAd(new AdRequest.Builder().build());
            }
    }

    public void showFullAd() {
            AppUtils.logDebug(tag, "showFullAd");

            if (!shouldShowFullAd())
                return;

            if (fullAd != null) {
                if (fullAd.isLoaded()) {
                    fullAd.show();
                    // The timestamp is written only after an ad is actually shown, so a failed or
                    // unfinished load does not reset the interval.
                    AppUtils.setLongPref(prefs, "fullTime", System.currentTimeMillis());
                }
            }
    }

    public boolean shouldShowFullAd() {
        Long lastFullTime = AppUtils.getLongPref(prefs, "fullTime", 0L);
        AppUtils.logDebug(tag, " fulltime: " + lastFullTime);
        // With no stored time (0), the check passes. An ad shown 10000 ms ago fails it, because
        // 10000 is not more than 15000.
        return (System.currentTimeMillis() - lastFullTime > 15 * 1000);
    }

    private void hideAds(){
        return;
    }
}
