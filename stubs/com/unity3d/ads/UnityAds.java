// Stand-in for the Unity Ads service: shows nothing from a network, so the app's code runs.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    /** The placements asked about, and whether the last initialize readied them. */
    private static final Map<String, Boolean> placements = new LinkedHashMap<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /**
     * Unlike Unity Ads, asking records the placement, and only placements asked about before an
     * initialize call become ready.
     */
    public static boolean isReady(String placementId) {
        Boolean ready = placements.putIfAbsent(placementId, false);
        return ready != null && ready;
    }

    /** Readies every placement asked about so far and reports each one to the listener. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        for (String placementId : placements.keySet().toArray(new String[0])) {
            placements.put(placementId, true);
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (!Boolean.TRUE.equals(placements.get(placementId))) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
            return;
        }
        Log.i("ads", "Unity ad " + placementId);
        listener.onUnityAdsStart(placementId);
        // Always finishes as COMPLETED; a real viewer can skip.
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
