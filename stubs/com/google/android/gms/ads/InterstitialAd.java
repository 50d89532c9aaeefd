// Stand-in for the AdMob ad service: loads and shows nothing from a network, so the app's code runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId = "";
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** An ad unit id loads at once; an empty one fails as an invalid request (code 1). */
    public void loadAd(AdRequest request) {
        loaded = !adUnitId.isEmpty();
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(1);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls onAdOpened and then onAdClosed at once; AdMob calls onAdClosed only when the user
     * dismisses the ad.
     */
    public void show() {
        if (loaded) {
            Log.i("ads", "AdMob interstitial " + adUnitId);
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
