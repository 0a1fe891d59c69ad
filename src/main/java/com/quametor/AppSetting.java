/*
 * Settings screen built from the settings XML. Any change to the default shared preferences is
 * reported to Firebase Analytics as a "select_" event, and a language change recreates the screen.
 * It inherits swipe-to-close from SlideCloseActivity and carries the same banner and interstitial
 * handling as the wallpaper screen. Its interstitial uses a 10-second interval against the shared
 * "AdShow" timestamp.
 */
package com.quametor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lang.LanguageUtils;
import com.oomglive.christmastree.R;
import com.cyletec.SlideCloseActivity;

import java.util.Arrays;

public class AppSetting extends SlideCloseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    SharedPreferences prefs;
    LinearLayout adContainer;
    private FirebaseAnalytics analytics;

    String tag = "AppSetting";
    private AdView adView = null;
    private InterstitialAd fullAd = null;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The language is applied before super.onCreate, so preferences and layout inflate in the
        // chosen locale.
        LanguageUtils.applyLanguage(this,"setting_lang_key");
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance before the defaults written below reach the listener.
        analytics = FirebaseAnalytics.getInstance(this);
        // Registering before setDefaultValues means any defaults written on first run are reported
        // through onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        addPreferencesFromResource(R.xml.settings);
        // With readAgain set to false, defaults are written only if they have not been applied
        // before, so later launches produce no change events from here.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);

        setContentView(R.layout.adview_banners);

        adContainer = findViewById(R.id.ad_top_settings);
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
        showFullAd();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // This unregister pairs with the registration in onCreate, so a destroyed or recreated
        // instance stops receiving change callbacks.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }


    /**
     * The name becomes both the event suffix and the parameter key. For example, ("settings",
     * "scroll_true") logs event "select_settings" with parameter settings = "scroll_true".
     */
    private void logSelectEvent(String name, String id) {
        Bundle selectParams = new Bundle();
        selectParams.putString(name, id);

        this.analytics.logEvent("select_"+name, selectParams);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // After a language change, recreate rebuilds the activity. The switch below has no case
        // for this key, so nothing is logged for it.
        if (key.equals("setting_lang_key")){
            LanguageUtils.applyLanguage(this,"setting_lang_key");
            recreate();
        }

        // Any exception in the switch, such as a non-numeric id reaching parseInt, ends the method
        // without logging an event.
        try {
            switch (key) {
                case "settings_bg_iconselect_key":
                    String bgIds = sharedPreferences.getString("settings_bg_iconselect_key", "");
                    String[] bgSelectIds;

                    // An empty selection is logged as the single id "0", so it is reported as
                    // "bg_0".
                    if (bgIds.equals("")) {//default not open so must select one item
                        bgSelectIds = new String[1];
                        for (int i = 0; i < bgSelectIds.length; ++i) {
                            bgSelectIds[i] = Integer.toString(i);
                        }
                    } else {
                        String[] strings = bgIds.split(",");
                        // The sort compares strings, so "10" comes before "2", and the last
                        // element is the greatest only by text order.
                        Arrays.sort(strings);

                        // Example: "2,0" sorts to ["0","2"]; since there is more than one id and 2
                        // >= 1, only "0" is kept and "bg_0" is logged. A single id "3" fails the
                        // length test and is logged as "bg_3".
                        if ((strings.length > 1 && Integer.parseInt(strings[strings.length - 1]) >= 1)) {//if it contains multi bgs, then must add the first bg
                            bgSelectIds = new String[1];
                            for (int i = 0; i < bgSelectIds.length; ++i) {
                                bgSelectIds[i] = Integer.toString(i);
                            }
                        } else {
                            bgSelectIds = new String[strings.length];
                            for (int i = 0; i < strings.length; ++i) {
                                bgSelectIds[i] = strings[i];
                            }
                        }
                    }
                    // The ids are joined with no separator, so ["0","0"] becomes "bg_00".
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String bgSelectId : bgSelectIds) {
                        stringBuffer.append(bgSelectId);
                    }
                    logSelectEvent("bg_multiselect", "bg_" + stringBuffer.toString());

                    break;
                case "settings_scroll_key":
                    // Each toggle is logged with its current value; the defaults passed here are
                    // true for scroll, parallax, ripple and particle, and false for light and
                    // slideshow.
                    logSelectEvent("settings", "scroll_" + String.valueOf(sharedPreferences.getBoolean("settings_scroll_key", true)));
                    break;
                case "settings_parallax_key":
                    logSelectEvent("settings", "parallax_" + String.valueOf(sharedPreferences.getBoolean("settings_parallax_key", true)));
                    break;
                case "settings_ripple_key":
                    logSelectEvent("settings", "ripple_" + String.valueOf(sharedPreferences.getBoolean("settings_ripple_key", true)));
                    break;
                case "settings_light_key":
                    logSelectEvent("settings", "light_" + String.valueOf(sharedPreferences.getBoolean("settings_light_key", false)));
                    break;
                case "settings_particle_key":
                    logSelectEvent("settings", "particle_" + String.valueOf(sharedPreferences.getBoolean("settings_particle_key", true)));
                    break;
                case "settings_slideshow_key":
                    logSelectEvent("settings", "slideshow_" + String.valueOf(sharedPreferences.getBoolean("settings_slideshow_key", false)));
                    break;
            }

        } catch (Exception e) {
            return;
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Only the "settings_advanced" key is handled here, and returning true consumes the click.
        // Any other key returns false and falls through to the default preference handling.
        if (preference.getKey() != null) {
            try {
                if (preference.getKey().equals("settings_advanced")) {
                    startActivity(new Intent(this, AppSettingAdvanced.class));
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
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
        // prefs here points to the "AdShow" file rather than the default preferences that the
        // change listener watches. showFullAd depends on this assignment.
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
                    AppUtils.setLongPref(prefs, "fullTime", System.currentTimeMillis());
                }
            }
    }

    public boolean shouldShowFullAd() {
        Long lastFullTime = AppUtils.getLongPref(prefs, "fullTime", 0L);
        AppUtils.logDebug(tag, " fulltime: " + lastFullTime);
        // The wallpaper screen waits 15000 ms, but both screens share the "fullTime" key. An
        // interstitial shown in either screen therefore delays the other.
        return (System.currentTimeMillis() - lastFullTime > 10 * 1000);
    }

    private void hideAds() {
        return;
    }
}
