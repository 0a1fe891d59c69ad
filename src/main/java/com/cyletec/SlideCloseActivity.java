/*
 * Lets the user swipe a preference screen away to close it. Before the normal setup runs, the
 * window's content is moved into a SlidingPaneLayout next to an empty full-size view. When the
 * pane is dragged fully open, the activity finishes with a slide-out animation. Subclasses opt out
 * by overriding canSwipeClose.
 */
package com.cyletec;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.oomglive.christmastree.R;

import java.lang.reflect.Field;

public abstract class SlideCloseActivity extends PreferenceActivity implements SlidingPaneLayout.PanelSlideListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decor rearrangement runs before super.onCreate, so the panel is in place before any
        // subclass setup.
        wrapInSlidingPane();
        super.onCreate(savedInstanceState);
    }

    private void wrapInSlidingPane() {
        // A false result leaves the window layout untouched, so no pane exists and the panel
        // callbacks are never fired.
        if (!canSwipeClose()) return;
        SlidingPaneLayout slidingPaneLayout = new SlidingPaneLayout(this);
        // Set the private overhang size to 0 through reflection, so a full swipe slides the
        // content all the way out
        try {
            Field field = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
            field.setAccessible(true);
            field.set(slidingPaneLayout, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        slidingPaneLayout.setPanelSlideListener(this);
        // A transparent fade colour keeps the empty left view from being tinted as the content
        // slides over it.
        slidingPaneLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));
        View leftView = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftView.setLayoutParams(layoutParams);
        slidingPaneLayout.addView(leftView, 0);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // The moved content gets an opaque white background, so it hides the blank left view until
        // dragged aside.
        decorChild.setBackgroundColor(getResources().getColor(android.R.color.white));
        decor.removeView(decorChild);
        decor.addView(slidingPaneLayout);
        // Index 1 makes the original content the sliding pane that sits above the empty view at
        // index 0.
        slidingPaneLayout.addView(decorChild, 1);
    }

    protected boolean canSwipeClose() {
        return true;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelOpened(View panel) {
        // This fires once the content has been dragged fully aside, which is the signal to close.
        finish();
        overridePendingTransition(0, R.anim.slide_out);
    }

    @Override
    public void onPanelClosed(View panel) {
    }
}
