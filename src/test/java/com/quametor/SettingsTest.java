/*
 * Exercises the preference screens AppSetting and AppSettingAdvanced under Robolectric on a
 * 360x640dp xxhdpi device. A shadow notes each FirebaseAnalytics.logEvent call as "name params"
 * before passing it to the real method, and tests compare that list after clearing it. Settings
 * are written and read through the default SharedPreferences, which the screens react to. The tap
 * helper, also used by PicturesTest, sends real MotionEvents through the window.
 */
package com.quametor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.oomglive.christmastree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.LoggedEvents.class, instrumentedPackages = "com.google.firebase.analytics",
        qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsTest {

    /** Notes each event on its way into the real FirebaseAnalytics.logEvent. */
    @Implements(FirebaseAnalytics.class)
    public static class LoggedEvents {
        /**
         * Static and shared by every instance; clearEvents empties it before each test.
         */
        static final List<String> events = new ArrayList<>();
        @RealObject
        FirebaseAnalytics real;

        @Implementation
        public void logEvent(String name, Bundle params) {
            // Entries read like "select_settings Bundle[{settings=scroll_true}]", the form the
            // assertions compare against.
            events.add(name + " " + params);
            // @Direct runs the real method body instead of this shadow, so the real logging still
            // happens and the call does not loop back here.
            reflector(Real.class, real).logEvent(name, params);
        }

        @ForType(FirebaseAnalytics.class)
        interface Real {
            @Direct
            void logEvent(String name, Bundle params);
        }
    }

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void clearEvents() {
        LoggedEvents.events.clear();
    }

    private Intent clickPreference(PreferenceActivity screen, String key) {
        ListView list = screen.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by identity against the Preference found for key and clicks that list
            // position with no view.
            if (list.getAdapter().getItem(i) == screen.findPreference(key)) list.performItemClick(null, i, 0);
        }
        // Null when the click started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A finger's tap on the window, at the centre of where the view stands on screen. */
    static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates; for example, a 1080x160 view at (0, 200)
        // gives (540, 280).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart, well below the long-press timeout, so the
        // pair counts as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Running the looper for a second lets the work the tap posted run, since View posts its
        // click after ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void touch(ViewGroup view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Events go straight to the given view at a fixed y of 100, not through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }

    @Test
    public void tappedSettingChangesAndLogsEventAndAdvancedEntryOpens() {
        AppSetting settings = Robolectric.buildActivity(AppSetting.class).setup().get();
        ListView list = settings.getListView();
        // The scroll setting is the first row shown.
        assertEquals(settings.findPreference("settings_scroll_key"), list.getItemAtPosition(list.getFirstVisiblePosition()));
        // The first open logs the defaults it writes; only the tap's event is looked at here.
        LoggedEvents.events.clear();
        tap(settings, list.getChildAt(0));
        // The tap turns the scroll setting on.
        assertTrue(prefs.getBoolean("settings_scroll_key", false));
        // The whole list is compared, so the tap must log exactly this one event.
        assertEquals("[select_settings Bundle[{settings=scroll_true}]]", LoggedEvents.events.toString());
        assertEquals(AppSettingAdvanced.class.getName(),
                clickPreference(settings, "settings_advanced").getComponent().getClassName());
    }

    @Test
    public void languageAppliesItsLocaleAndRecreates() {
        ActivityController<AppSetting> controller = Robolectric.buildActivity(AppSetting.class).setup();
        AppSetting first = controller.get();
        // Changing the language while the screen is open recreates it: idling runs the recreation,
        // and the controller then holds a new activity.
        prefs.edit().putString("setting_lang_key", "de").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());
        assertEquals("de", controller.get().getResources().getConfiguration().locale.getLanguage());
        // The recreated screen loads German resources.
        assertEquals("Schnee", controller.get().findPreference("settings_snow_key").getTitle());
        prefs.edit().putString("setting_lang_key", "en").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Snow", controller.get().findPreference("settings_snow_key").getTitle());
    }

    @Test
    public void interstitialWaitsTenSecondsAfterTheLastShow() {
        SharedPreferences ads = RuntimeEnvironment.getApplication().getSharedPreferences("AdShow", 0);
        // A last show 5 seconds ago is inside the 10-second wait.
        ads.edit().putLong("fullTime", System.currentTimeMillis() - 5000).commit();
        assertFalse(Robolectric.buildActivity(AppSetting.class).setup().get().shouldShowFullAd());
        // A last show 11 seconds ago is past it.
        ads.edit().putLong("fullTime", System.currentTimeMillis() - 11000).commit();
        assertTrue(Robolectric.buildActivity(AppSetting.class).setup().get().shouldShowFullAd());
    }

    @Test
    public void fullSwipeRightCloses() {
        AppSetting settings = Robolectric.buildActivity(AppSetting.class).setup().get();
        // The decor view's first child is the SlidingPaneLayout that wraps the screen.
        SlidingPaneLayout pane = (SlidingPaneLayout) ((ViewGroup) settings.getWindow().getDecorView()).getChildAt(0);
        // A drag from the left edge, first 60 px, then to the pane's full width, released there: a
        // complete swipe to the right.
        touch(pane, MotionEvent.ACTION_DOWN, 0);
        touch(pane, MotionEvent.ACTION_MOVE, 60);
        touch(pane, MotionEvent.ACTION_MOVE, pane.getWidth());
        touch(pane, MotionEvent.ACTION_UP, pane.getWidth());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void advancedLightListsFollowSnowAndPrivacyLinkOpens() {
        AppSettingAdvanced off = Robolectric.buildActivity(AppSettingAdvanced.class).setup().get();
        // Snow is off in fresh preferences, so the light lists are disabled.
        assertEquals(false, off.findPreference("settings_light_speed").isEnabled());
        // Snow is written before the next screen is built, and that screen enables all three light
        // lists.
        prefs.edit().putBoolean("settings_snow_key", true).commit();
        AppSettingAdvanced on = Robolectric.buildActivity(AppSettingAdvanced.class).setup().get();
        for (String key : new String[] {"settings_light_quantity", "settings_light_size", "settings_light_speed"})
            assertTrue(on.findPreference(key).isEnabled());

        LoggedEvents.events.clear();
        prefs.edit().putString("settings_light_quantity", "300").commit();
        // contains, not equality, since this change need not be the only event logged.
        assertTrue(LoggedEvents.events.contains("select_settings Bundle[{settings=light_quantity_300}]"));
        Intent privacy = clickPreference(on, "privacy_policy");
        // The privacy entry opens AppConfig.getPrivacyPolicyUrl.
        assertEquals(AppConfig.getPrivacyPolicyUrl(), privacy.getDataString());
        assertTrue(((LinearLayout) on.findViewById(R.id.ad_top_settings)).getChildAt(0) instanceof AdView);
    }
}
