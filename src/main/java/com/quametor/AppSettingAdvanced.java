/*
 * Shows the advanced settings screen from a preference XML resource, with a banner ad placed in a
 * container from its own layout. onCreate registers the activity as a listener on the default
 * shared preferences, so each later change to one of eight known keys is logged as a
 * select_settings analytics event; onDestroy removes that listener. The three light list
 * preferences are enabled or disabled once at startup, following the snow switch. A click on the
 * privacy_policy item opens the URL from AppConfig, and the banner is paused, resumed and
 * destroyed along with the activity.
 */
package com.quametor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.oomglive.christmastree.R;
import com.cyletec.SlideCloseActivity;

public class AppSettingAdvanced extends SlideCloseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

String logTag = "AppSettingAdvanced";
private FirebaseAnalytics analytics;

String packageName;

SharedPreferences prefs = null;
/**
 * Default used until onCreate replaces it with the longer side of the display in pixels.
 */
int maxScreenDimension = 800;

//包含AdView的LinearLayout
LinearLayout topAdContainer;

private AdView bannerAd = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		packageName = getPackageName();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Takes the longer side in either orientation: a 1080x1920 display gives 1920 in portrait,
		// and also in landscape, where width and height swap.
		maxScreenDimension = (metrics.heightPixels > metrics.widthPixels) ? metrics.heightPixels : metrics.widthPixels;
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		analytics = FirebaseAnalytics.getInstance(this);
		
		prefs.registerOnSharedPreferenceChangeListener(this);
		
		this.addPreferencesFromResource(R.xml.settings_advanced);
        // With readAgain false, the XML defaults are written only the first time, so values the
        // user has already chosen are left untouched.
        PreferenceManager.setDefaultValues(this, R.xml.settings_advanced, false);
        
        setContentView(R.layout.adview_banners);
        
        // Needs the preferences added above, because it looks up the three light ListPreferences
        // by key; without them findPreference would return null and the setEnabled calls would
        // throw.
        updateLightControls(prefs);
        
        // This must be set before loadBannerAd, which adds the banner to it at once.
        topAdContainer = findViewById(R.id.ad_top_settings);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        loadBannerAd();
        
	}

	@Override protected void onResume() {
	    super.onResume();
	    
	    if(bannerAd != null) {
	    	bannerAd.resume();
		}
	}
	  
  	@Override
  	protected void onPause() {
  		// The ad is paused before super.onPause, the reverse of onResume, which resumes it after
  		// super.
  		if(bannerAd != null) {
    		bannerAd.pause();
    	}
  		
	    super.onPause();
	}
  	
  	@Override
  	protected void onDestroy() {
  		if(bannerAd != null) {
  			bannerAd.destroy();
  		}
  		// Pairs with the registration in onCreate, so the preferences stop calling back into a
  		// destroyed activity.
  		prefs.unregisterOnSharedPreferenceChangeListener(this);
  		
  		super.onDestroy();
	}

	/**
	 * Sends an event named select_ plus name, with one parameter keyed by name; for example
	 * (settings, fg_true) logs select_settings with settings = fg_true.
	 */
	private void logSelectEvent(String name, String value) {
    	Bundle params = new Bundle();
        params.putString(name, value);
        analytics.logEvent("select_" + name, params);
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any exception is swallowed so that a change never crashes the screen, such as a switch
		// on a null key or a ClassCastException when a stored value has a different type from the
		// one the getter expects.
		try {
			// Only the eight keys below are logged; every other key, settings_snow_key included,
			// falls to default and is ignored.
			switch(key) {
				case "settings_fg_key":
					logSelectEvent("settings", "fg_"+String.valueOf(sharedPreferences.getBoolean("settings_fg_key", false)));
					
					break;
				case "settings_ice_frame_key":
					logSelectEvent("settings", "ice_frame_"+String.valueOf(sharedPreferences.getBoolean("settings_ice_frame_key", false)));
					
					break;
				case "settings_light_quantity":
					// List values are strings, and the second argument is used only when the key
					// is absent; for example, a missing quantity is logged as light_quantity_50.
					logSelectEvent("settings", "light_quantity_"+sharedPreferences.getString("settings_light_quantity", "50"));
					
					break;
				case "settings_light_size":
					logSelectEvent("settings", "light_size_"+sharedPreferences.getString("settings_light_size", "1.0"));
					
					break;
				case "settings_light_speed":
					logSelectEvent("settings", "light_speed_"+sharedPreferences.getString("settings_light_speed", "5"));
					
					break;
				case "settings_invert_color_key":
					logSelectEvent("settings", "invert_color_"+String.valueOf(sharedPreferences.getBoolean("settings_invert_color_key", false)));
					
					break;
				case "settings_auto_color_key":
					logSelectEvent("settings", "auto_color_"+String.valueOf(sharedPreferences.getBoolean("settings_auto_color_key", false)));
					
					break;
				case "settings_color_select_key":
					logSelectEvent("settings", "color_select_"+sharedPreferences.getString("settings_color_select_key", "0"));

					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
	        Preference preference) {
	    // Items without a key go straight to the superclass.
	    if (preference.getKey() != null) {
	        try {
	            if (preference.getKey().equals("privacy_policy")) {
	                startActivity(new Intent(Intent.ACTION_VIEW,
	                        Uri.parse(AppConfig.getPrivacyPolicyUrl())));
	                return true;
	            }
	
	        } catch (Exception e) {
	            // If starting the view intent throws, returning false reports the click as
	            // unhandled instead of crashing.
	            return false;
	        }
	    }
	
	    return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@SuppressWarnings("deprecation")
	public void updateLightControls(SharedPreferences prefs){
		
		// The casts assume these three keys are ListPreferences in settings_advanced.
		ListPreference lightQuantityPref = (ListPreference) findPreference("settings_light_quantity");
		ListPreference lightSizePref=(ListPreference) findPreference("settings_light_size");
		ListPreference lightSpeedPref=(ListPreference) findPreference("settings_light_speed");
		
		// The snow switch defaults to off here, so all three stay disabled unless it is on when
		// this runs.
		if(prefs.getBoolean("settings_snow_key",false)){
			lightQuantityPref.setEnabled(true);
			lightSizePref.setEnabled(true);
			lightSpeedPref.setEnabled(true);
		}
		else {
			lightQuantityPref.setEnabled(false);
			lightSizePref.setEnabled(false);
			lightSpeedPref.setEnabled(false);
		}
	}

	private void loadBannerAd() {
        // A new AdView is created on each call; this field is what the lifecycle methods pause,
        // resume and destroy.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        AdRequest request = new AdRequest.Builder().build();
        bannerAd.loadAd(request);
        // The view is added at once so it is attached while the ad loads; the listener below is
        // set only after loadAd.
        topAdContainer.addView(bannerAd);
        
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            	AppUtils.log(logTag, "showBanner onAdLoaded Google");
            	
            	if(topAdContainer != null)
            	{
            		// Clearing first leaves the banner as the container's only child, even though
            		// it was already added above.
            		topAdContainer.removeAllViews();
            		topAdContainer.addView(bannerAd);
            	}
            }
            
            @Override
            public void onAdFailedToLoad(int error) {
            	AppUtils.log(logTag, "showBanner onAdFailedToLoad Google");
            	
            	AppUtils.log(logTag, "showBanner Facebook");
            	if(topAdContainer != null)
                {
            		showFallbackBanner();
                }
            }
        });
	}
	
	//当前没有备用广告
	private void showFallbackBanner(){
	}
}
