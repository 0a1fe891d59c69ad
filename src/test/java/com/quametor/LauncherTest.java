/*
 * Checks AppLauncher under Robolectric: where each button leads, and how its ad gate behaves
 * across launches. Button checks click a view and read the intent the activity then started. Gate
 * checks run several launches against the "AppShow" preferences. There, "failed" counts failed
 * gate loads and "longTime" holds when the one-minute wait began. The adGate field shows whether a
 * launch built a gate at all.
 */
package com.quametor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.ixvaro.alpha.LiveWallpaper;
import com.oomglive.christmastree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Returns the next intent the activity started, or null when the click started nothing.
     */
    private Intent click(AppLauncher launcher, int id) {
        launcher.findViewById(id).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenWhatTheyName() {
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        assertEquals(AppSetting.class.getName(), click(launcher, R.id.main_setting_btn).getComponent().getClassName());
        assertEquals(AppSetWallpaper.class.getName(), click(launcher, R.id.set_wp).getComponent().getClassName());
        Intent use = click(launcher, R.id.main_use_btn);
        // The use button asks the system to change the live wallpaper with LiveWallpaper
        // preselected.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, use.getAction());
        assertEquals(new ComponentName(launcher, LiveWallpaper.class),
                use.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(AppConfig.getDevName(), ((Button) launcher.findViewById(R.id.app_devid)).getText().toString());
        Intent dev = click(launcher, R.id.app_devid);
        assertEquals(Intent.ACTION_VIEW, dev.getAction());
        // The developer button shows AppConfig.getDevName and opens AppConfig.buildUrl for this
        // package.
        assertEquals(AppConfig.buildUrl(launcher.getPackageName()), dev.getDataString());
        // A banner AdView is the first child of the bottom ad container.
        assertTrue(((LinearLayout) launcher.findViewById(R.id.ad_bottom_main)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void adGateRunsAtMostOnceAMinuteAndCountsFailures() {
        // Mode 0 is MODE_PRIVATE; these are the same preferences the gate updates.
        SharedPreferences show = RuntimeEnvironment.getApplication().getSharedPreferences("AppShow", 0);
        // Offline the gate's ad never fills: the first failure leaves the next launch free to retry,
        Robolectric.buildActivity(AppLauncher.class).setup();
        // Idling lets the failed load report back before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, show.getInt("failed", 0));
        // A single failure records no wait start, so longTime stays 0.
        assertEquals(0L, show.getLong("longTime", 0L));
        // the second starts the minute's wait, inside which no gate runs.
        Robolectric.buildActivity(AppLauncher.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, show.getInt("failed", 0));
        long started = show.getLong("longTime", 0L);
        assertTrue(started > 0);
        // A launch inside the wait builds no gate at all.
        assertNull(Robolectric.buildActivity(AppLauncher.class).setup().get().adGate);

        // A minute later the test loads the gate's ad itself: the success clears the count.
        show.edit().putLong("longTime", started - 61000).commit();
        // Only onCreate runs; the test then calls onAdLoaded on the gate interstitial's listener
        // itself.
        AppLauncher later = Robolectric.buildActivity(AppLauncher.class).create().get();
        later.adGate.interstitialAd.getAdListener().onAdLoaded();
        // Reading with -1 as the default shows the count was written back as 0, not removed.
        assertEquals(0, show.getInt("failed", -1));
        // The success stores a time no earlier than the old start.
        assertTrue(show.getLong("longTime", 0L) >= started);
    }
}
