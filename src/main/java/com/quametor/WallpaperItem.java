/*
 * Holds a drawable resource id and the pixel height that WallpaperAdapter gives its row.
 */
package com.quametor;

/**
 * One picture of the grid: its drawable and the height it is shown at.
 */
public class WallpaperItem {

    final int drawableId;
    final int height;

    public WallpaperItem(int drawableId, int height) {
        this.drawableId = drawableId;
        this.height = height;
    }
}
