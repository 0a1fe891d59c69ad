// Stand-in for Google Mobile Ads' RewardItem (not served by any registry here).
package com.google.android.gms.ads.reward;

/**
 * Declares nothing, unlike the real getType and getAmount.
 */
public interface RewardItem {
}
