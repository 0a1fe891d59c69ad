// Stand-in for Google Mobile Ads' banner AdView (not served by any registry here). Offline it
// never fills: every load reports onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main looper. Like a real
// banner that has not filled, it still measures to its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A plain View here, where the real AdView is a ViewGroup that holds the ad.
 */
public class AdView extends View {

    private AdListener listener;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The unit id is ignored here; the real AdView needs it, and its size, set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = 0, height = 0;
        if (adSize != null) {
            width = adSize.getWidth() == AdSize.FULL_WIDTH ? MeasureSpec.getSize(widthMeasureSpec)
                    : Math.round(adSize.getWidth() * density);
            height = Math.round(adSize.getHeight() * density);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
