/*
 * Checks AppSetWallpaper's picture grid on a 360x640dp phone. The grid has two columns in portrait
 * and four after a change to landscape. A tap marks a picture, and the set button then starts
 * CropImageActivity for it. With nothing selected, set only shows an error toast.
 */
package com.quametor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oomglive.christmastree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tappedPictureIsMarkedAndOpensTheCropScreen() {
        ActivityController<AppSetWallpaper> controller = Robolectric.buildActivity(AppSetWallpaper.class).setup();
        AppSetWallpaper screen = controller.get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // SettingsTest.tap sends a real touch at the view's centre, so the view's own touch
        // handling chooses the selection.
        SettingsTest.tap(screen, grid.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.isSelected());

        SettingsTest.tap(screen, screen.findViewById(R.id.set_wp_button));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the tapped picture's adapter position, 1, as its itemID.
        assertEquals(1, crop.getIntExtra("itemID", -1));

        // "+land" keeps the other qualifiers and adds landscape; configurationChange then delivers
        // the new configuration through the controller.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(4, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void setWithNothingSelectedShowsTheError() {
        AppSetWallpaper screen = Robolectric.buildActivity(AppSetWallpaper.class).setup().get();
        screen.findViewById(R.id.set_wp_button).performClick();
        // A set with no selection starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Error Setting Wallpaper! Please Select a Photo!", ShadowToast.getTextOfLatestToast());
    }
}
