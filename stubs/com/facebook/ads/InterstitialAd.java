// Stand-in for the Facebook Audience Network ad service: loads and shows nothing from a network, so
// the app's code runs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** A placement id loads at once; an empty one reports an error. */
    public void loadAd() {
        loaded = !placementId.isEmpty();
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError("No placement id"));
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Fires displayed and then dismissed at once, and never onLoggingImpression or onAdClicked,
     * unlike the real service.
     */
    public void show() {
        if (loaded) {
            Log.i("ads", "Facebook interstitial " + placementId);
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy() {
        loaded = false;
    }
}
