/*
 * Main entry screen with four buttons: open settings, open the wallpaper picker, apply this app's
 * live wallpaper, and open a URL built from the package name. It also loads a medium-rectangle
 * banner into a bottom container and forwards pause, resume and destroy to it. An AdGate is
 * created only when more than a minute has passed since the time stored in the "AppShow"
 * preferences, and its callbacks update a failure counter and that timestamp.
 */
package com.quametor;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lang.LanguageUtils;
import com.oomglive.christmastree.R;
import com.ixvaro.alpha.LiveWallpaper;

public class AppLauncher extends Activity {

    Context context;
    Button settingsButton, useButton, devButton,wallpaperButton;

    int screenWidth, screenHeight;
    String packageName;

    String tag = "AppLauncher";
    AdGate adGate;
    final String longTimeKey = "longTime";
    public LinearLayout adContainer = null;
    private AdView adView = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The language is applied before super.onCreate and setContentView, so the inflated layout
        // uses the chosen locale.
        LanguageUtils.applyLanguage(this,"setting_lang_key");
        super.onCreate(savedInstanceState);

        context = this;
        packageName = getPackageName();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        setContentView(R.layout.main_launcher);

        settingsButton = findViewById(R.id.main_setting_btn);
        useButton = findViewById(R.id.main_use_btn);
        devButton = findViewById(R.id.app_devid);
        wallpaperButton = findViewById(R.id.set_wp);

        devButton.setText(AppConfig.getDevName());

        useButton.setOnClickListener(clickListener);
        useButton.setVisibility(View.VISIBLE);
        settingsButton.setOnClickListener(clickListener);
        settingsButton.setVisibility(View.VISIBLE);
        devButton.setOnClickListener(clickListener);
        devButton.setVisibility(View.VISIBLE);
        wallpaperButton.setOnClickListener(clickListener);
        wallpaperButton.setVisibility(View.VISIBLE);

        // The container must be found before loadBannerAd, which adds the banner to it without a
        // null check.
        adContainer = findViewById(R.id.ad_bottom_main);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        loadBannerAd();

        final SharedPreferences prefs = getSharedPreferences("AppShow", MODE_PRIVATE);

        // Both values are read once here, and the gate callbacks below use these captured copies
        // rather than rereading the preferences.
        Long lastLongTime = AppUtils.getLongPref(prefs, longTimeKey, 0L);
        final int failCount = AppUtils.getIntPref(prefs, "failed", 0);

        // Example: with a stored time of 0, the gap is the whole epoch time, so the first launch
        // builds the gate; a time stored 30000 ms ago skips it.
        if (System.currentTimeMillis() - lastLongTime > 60000) {
                adGate = new AdGate(this, new AdGate.AdGateListener() {
                    @Override
                    public void onGateSucceeded() {
                        // The counter is reset only when it had reached 2 or more; after a single
                        // earlier failure it stays at 1.
                        if (failCount >= 2)
                            AppUtils.setIntPref(prefs, "failed", 0);
                        AppUtils.setLongPref(prefs, longTimeKey, System.currentTimeMillis());
                    }

                    @Override
                    public void onGateFailed() {
                        // First failure (captured 0): stores 1 but no timestamp, so the next
                        // launch tries again. Second failure (captured 1): stores 2 and the
                        // timestamp, so the gate is skipped for the next 60000 ms.
                        AppUtils.setIntPref(prefs, "failed", failCount + 1);
                        if (failCount >= 1)
                            AppUtils.setLongPref(prefs, longTimeKey, System.currentTimeMillis());
                    }
                });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The gate exists only when the time check above passed, hence the null check.
        if (adGate != null)
            adGate.release();
        super.onDestroy();
    }


    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The banner is added to the container right after the load starts, and the listener below
        // re-adds it once content arrives.
        adView.loadAd(new AdRequest.Builder().build());
        adContainer.addView(adView);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adContainer != null) {//loaded fine
                    // Clearing the container first means the banner appears only once, even though
                    // it was already added when the load started.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {//load failed
                if (adContainer != null)
                    hideAds();
            }
        });
    }

    private void hideAds() {
        return;
    }

    /**
     * One listener serves all four buttons and dispatches on the view id. Each launch is wrapped
     * so that a failure to start an activity is swallowed and the screen stays open.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.main_setting_btn:
                    try {
                        startActivity(new Intent(AppLauncher.this, AppSetting.class));
                    } catch (Exception ignored) {
                    }
                    break;
                case R.id.set_wp:
                    try {
                        startActivity(new Intent(AppLauncher.this, AppSetWallpaper.class));
                    } catch (Exception ignored) {
                    }
                    break;
                case R.id.main_use_btn:
                    try {
                        // From API 16, the system preview for this app's LiveWallpaper opens
                        // directly. Older versions get the generic live-wallpaper chooser.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Intent intent = new Intent();
                            ComponentName component = new ComponentName(AppLauncher.this,
                                    LiveWallpaper.class);
                            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                            startActivity(intent);
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                case R.id.app_devid:
                    try {
                        // The developer button opens a web or store link built by AppConfig from
                        // this app's package name.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.buildUrl(packageName))));
                    } catch (Exception ignored) {
                    }
                    break;
            }
        }
    };
}
