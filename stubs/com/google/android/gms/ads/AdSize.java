// Stand-in for Google Mobile Ads' AdSize (not served by any registry here): a banner's size in dp.
package com.google.android.gms.ads;

public class AdSize {

    /** Width that stands for the full width that the banner is given. */
    public static final int FULL_WIDTH = -1;

    /**
     * The height is fixed at 50 dp here; the real smart banner's height follows the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
