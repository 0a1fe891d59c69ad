/*
 * Requests an interstitial ad as soon as it is constructed and, through the ad listener, shows it
 * once loaded and tells the caller which way it went. release cuts that link: both callbacks check
 * the listener first, so once it is null nothing is shown or reported.
 */
package com.quametor;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial ad and shows it once loaded, then reports success to its listener; a
 * failed load reports failure.
 */
public class AdGate {

    public interface AdGateListener {
        void onGateSucceeded();

        void onGateFailed();
    }

    InterstitialAd interstitialAd;
    AdGateListener listener;

    public AdGate(Activity activity, AdGateListener gateListener) {
        listener = gateListener;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The listener check must come before show, because release clears interstitialAd
                // as well.
                if (listener == null) return;
                interstitialAd.show();
                // Success is reported straight after show is called, not when the ad closes.
                listener.onGateSucceeded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) listener.onGateFailed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Drops the ad and the listener, so no callback reaches the caller afterwards. */
    public void release() {
        interstitialAd = null;
        listener = null;
    }
}
