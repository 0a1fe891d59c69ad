/*
 * Opens CropImageActivity for itemID 0 under Robolectric and checks what the crop button gives
 * WallpaperManager and how the save menu behaves. A shadow of WallpaperManager.setBitmap keeps the
 * bitmap it receives, and crop clears that bitmap before each click so a result from an earlier
 * crop cannot pass. Saving is checked in two stages: first while the test holds no permission or
 * reward, then after it grants both.
 */
package com.quametor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.oomglive.christmastree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CropTest.Wallpaper.class)
public class CropTest {

    /**
     * Keeps the bitmap that WallpaperManager.setBitmap receives. Robolectric 4.18.1's own
     * WallpaperManager shadow names an SDK 36 class and fails to load on SDK 35.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static so the test can read it without reaching the shadow instance; crop resets it to
         * null before each click.
         */
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            // Returns a nonzero id, as a successful WallpaperManager.setBitmap does; 0 there means
            // failure.
            return 1;
        }
    }

    private CropImageActivity open() {
        // itemID 0 picks the first picture, which the tests below expect to be texture/a0.jpg.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra("itemID", 0);
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    private Bitmap crop(CropImageActivity screen) {
        Wallpaper.bitmap = null;
        screen.findViewById(R.id.wp_crop_button).performClick();
        // Idling the main looper runs whatever the click posted, so the toast and the bitmap are
        // in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        return Wallpaper.bitmap;
    }

    @Test
    public void cropSetsTheWallpaperInTheChosenAspect() {
        CropImageActivity screen = open();
        // texture/a0.jpg is 1080x1920: the screen's aspect keeps its whole width.
        Point size = AppUtils.getScreenSize(screen);
        Bitmap wallpaper = crop(screen);
        assertEquals(1080, wallpaper.getWidth());
        // The arithmetic is integer and multiplies first; for example, a 360x640 screen gives 1080
        // * 640 / 360 = 1920.
        assertEquals(1080 * size.y / size.x, wallpaper.getHeight());

        // The crop menu item switches to a square aspect, so both sides come out as 1080.
        shadowOf(screen).clickMenuItem(R.id.menu_crop);
        wallpaper = crop(screen);
        assertEquals(1080, wallpaper.getHeight());
        assertEquals(1080, wallpaper.getWidth());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveWaitsForTheRewardThenSavesThePicture() {
        CropImageActivity screen = open();
        // The expected file, named after the picture, in the app's save directory.
        File saved = new File(AppConfig.getSaveDirectory(), "a0.jpg");
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a reward, the positive button only reports that no video ad is available and
        // writes nothing.
        assertEquals(screen.getString(R.string.no_video_ads), ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());

        // The test itself grants the storage permission and the reward.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test calls the rewarded-ad listener the activity registered, as if the ad had paid
        // out. The save completes during this call, since the toast and file are checked without
        // idling the looper.
        MobileAds.getRewardedVideoAdInstance(screen).getRewardedVideoAdListener().onRewarded(new RewardItem() {
        });
        assertEquals(screen.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }
}
