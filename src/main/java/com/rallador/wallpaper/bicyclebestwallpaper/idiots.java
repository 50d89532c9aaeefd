/*
 * Wraps AdMob, Facebook Audience Network and Unity Ads interstitials behind static methods and
 * picks the network by comparing adType with type names that loadSettings reads from the
 * "applause" SharedPreferences file. setAdType and loadSettings need to run first; callers then
 * use either loadAndShow, which shows the ad as soon as it is ready, or preload followed by
 * isPreloadReady and showPreloaded. showLoaded and showPreloaded count a dated impression and
 * either call showAd at once or start yaalmani and wait for onActivityResult. loadedCallback tells
 * showAd which set of ad objects to use. Listener callbacks add to dated "gavin" counters in the
 * same preferences, and every field is shared by all callers and activities.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static ad helper with two independent paths. loadAndShow loads an interstitial and shows it once
 * it loads. preload only preloads; the ad is shown later through isPreloadReady and showPreloaded.
 * Every field is static, so one pending ad per path is kept, and each new call replaces the
 * previous one.
 */
public class idiots {

    /**
     * Application context of the last activity passed to isPreloadReady or showPreloaded; showAd
     * uses it for its toasts.
     */
    private static Context appContext;

    /**
     * Activity from the last loadAndShow or preload call. isPreloadReady and showPreloaded compare
     * class names against it, and showLoaded and the Unity shows run on it.
     */
    private static Activity activity;
    /**
     * Set only by showPreloaded; yaalmani is started for a result from this activity.
     */
    private static Activity currentActivity;
    /**
     * Set to the same activity as the activity field by both load methods and used for toasts
     * raised from their listeners.
     */
    private static Context toastContext;

    /**
     * Created anew by each loadAndShow on the AdMob path. showAd shows it when loadedCallback is
     * true, and dropAds sets it to null.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * The preload path's AdMob ad. isPreloadReady polls it, and showAd shows it when
     * loadedCallback is false.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobPreload;
    /**
     * One request object shared by both paths; each load builds a new one before calling loadAd.
     */
    private static AdRequest adRequest;
    /**
     * loadAndShow's Facebook ad. It is shown from its own onAdLoaded, or by showAd when
     * loadedCallback is true.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * The preload path's Facebook ad; dropAds calls destroy on it but leaves the reference in
     * place.
     */
    private static com.facebook.ads.InterstitialAd facebookPreload;
    /**
     * Placement half of the preload unit id. It stays empty when the id does not split into
     * exactly two parts.
     */
    public static String unityPreloadPlacement = "";
    public static String unityPreloadGameId = "";
    /**
     * Game and placement parsed by loadAndShow; showAd uses unityPlacement when loadedCallback is
     * true.
     */
    public static String unityPlacement = "";
    public static String unityGameId = "";

    /**
     * Lowercased network name from setAdType; loadAndShow, preload, isPreloadReady, showAd and
     * dropAds branch on it.
     */
    private static String adType;
    /**
     * Raised by every loadAndShow and preload call, and reset to zero only inside loadSettings'
     * first run.
     */
    private static int loadCount;
    /**
     * True after showLoaded and false after showPreloaded, so whichever ran last decides what
     * showAd shows.
     */
    private static boolean loadedCallback;
    /**
     * Request code for the yaalmani activity; onActivityResult ignores results carrying any other
     * code.
     */
    private static int requestCode;

    /**
     * Appended to logged and toasted load-error messages.
     */
    private static String errorSuffix;
    /**
     * Network names from prefs; whichever one equals adType selects the branch in every network
     * switch.
     */
    private static String adMobType;
    private static String unityType;
    private static String facebookType;

    /**
     * Reassigned by nearly every method. Listener callbacks read whatever instance is current when
     * they fire, not the one present at load time.
     */
    private static SharedPreferences prefs;

    /**
     * Placement whose impression showLoaded or showPreloaded counted last.
     */
    public static String shownPlacement;
    /**
     * Key passed to the latest loadAndShow or preload, whichever ran last.
     */
    public static String lastPlacement;
    /**
     * Click key for loadAndShow's listeners; a later loadAndShow call overwrites it.
     */
    public static String loadPlacement;
    /**
     * Click key for preload's listeners; a later preload call overwrites it.
     */
    public static String preloadPlacement;

    /**
     * Removed from the date text to build per-day keys; stays null until loadSettings has run.
     */
    private static String dateSeparator;
    /**
     * Default value for every string read from prefs, and the replacement used when stripping the
     * date separator.
     */
    private static String empty;
    /**
     * Fallback for "sensory" when loadSettings parses requestCode.
     */
    private static String forth;

    /**
     * Must run before loadAndShow, preload, isPreloadReady, showPreloaded or showAd. They all call
     * adType.equals, which throws NullPointerException while adType is null. The value is
     * lowercased here but the stored types are not, so the types kept in prefs must be lowercase to
     * match.
     */
    public static void setAdType(String type) {
        // toLowerCase with no argument uses the default locale.
        adType = type.toLowerCase();
    }

    /**
     * Reads the settings once. facebookType being non-null marks them as loaded, so later calls
     * from other activities change nothing, including loadCount.
     */
    public static void loadSettings(Activity activity_) {

        if (facebookType == null) {
            prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("heroes", empty);
            forth = prefs.getString("forth", empty);
            facebookType = prefs.getString("searches", empty);
            adMobType = prefs.getString("kamal", empty);
            unityType = prefs.getString("prayer", empty);
            // Falls back to the "forth" string when "sensory" is missing. If neither value parses
            // as an int, NumberFormatException is thrown after facebookType is set, so later calls
            // skip this block and dateSeparator stays null.
            requestCode = Integer.parseInt(prefs.getString("sensory", forth));
            // Every dated key strips this separator. Until this method has run it is null, and
            // String.replace with a null target throws, so impressionsToday, clicksToday and the
            // count updates fail.
            dateSeparator = "-";
        }
    }

    // Today's impression count for a placement ("purandar" keys)
    public static long impressionsToday(Activity activity_, String placement) {

        // java.sql.Date.toString gives the local date as yyyy-mm-dd, and stripping the separator
        // leaves "purandar" + yyyymmdd + placement. Counts therefore start again at 0 each
        // calendar day, and keys from earlier days are left as they are.
        String checkString = "purandar" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;

        prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);
        // A key never written, such as a new day or an unseen placement, reads as 0.
        return prefs.getLong(checkString, 0);
    }

    // Today's click count for a placement ("gavin" keys)
    public static long clicksToday(Activity activity_, String placement) {

        // Same dated scheme as impressionsToday but with the "gavin" prefix, giving "gavin" +
        // yyyymmdd + placement.
        String checkString = "gavin" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;

        prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);

        return prefs.getLong(checkString, 0);
    }

    /**
     * Counts every call per placement under "william" + placement, a key with no date, so the
     * count carries across days. It then decides whether this call may show an ad. Null arguments
     * throw on unboxing, and a skip of 0 throws ArithmeticException from the modulo.
     */
    public static Boolean passesFrequencyGate(Activity activity_, String placement, Long minCount, Long skip, Long maxCount) {

        prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        String checkString = "william" + placement;

        // Incremented before the test, so the first call sees a count of 1.
        Long count = Long.valueOf(prefs.getLong(checkString, 0) + 1);

        edit.putLong(checkString, count);
        // apply writes to disk in the background, but the in-memory value already holds the new
        // count for the next call.
        edit.apply();

        prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);

        // Read here and compared with maxCount; nothing in this class writes "mcbride" keys.
        Long acceptableCount = prefs.getLong("mcbride" + placement, 0);

        // Example with minCount 2 and skip 3: count 3 gives 0 and passes, counts 4 and 5 give 1
        // and 2 and fail, and count 6 gives 3 and passes. Counts up to minCount fail on the first
        // test, whatever this value is.
        Long countAdj = count - minCount - 1;

        // Show once past minCount, then every skip-th call, while under maxCount
        if ((count > minCount) && ((countAdj % skip) == 0) && (acceptableCount < maxCount))
            return true;

        return false;
    }

    /**
     * Loads an interstitial for the network that matches adType and shows it once loaded. AdMob
     * goes through showLoaded, Facebook shows from its own callback, and Unity shows at once if
     * the placement is ready or after initialize reports it ready. countdownSeconds is used only
     * on the AdMob path. Any exception is caught, printed and toasted when "choral" is true.
     */
    public static void loadAndShow(final String unitId, final Activity activity_, final Long countdownSeconds, final String key) {

        prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);

        try {
            // Listeners fire later and read this static, so a second loadAndShow or preload before
            // they fire changes the activity they use.
            activity = activity_;
            toastContext = activity;

            // Click handlers read loadPlacement when the click happens, not at load time. A later
            // loadAndShow call therefore moves clicks on an earlier ad to the newer key.
            loadPlacement = key;
            lastPlacement = key;

            // isPreloadReady treats a loadCount of zero as "nothing requested"; no code here ever
            // decrements it.
            loadCount += 1;

            // A null adType throws NullPointerException here, which the catch below handles.
            if (adType.equals(adMobType)) {

                // Replaces the previous AdMob object; the new listener checks this field, not a
                // captured local.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Goes through showLoaded, so the impression is counted and the optional
                        // yaalmani step may run before the ad is shown.
                        if (adMobInterstitial != null)
                            showLoaded(activity, countdownSeconds, key);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The numeric error code goes to stdout with errorSuffix; a toast follows
                        // only when "choral" is true.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("choral", false))
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the app counts as one click under two keys: the current
                        // loadPlacement and the name stored in "telephone".
                        SharedPreferences.Editor edit = prefs.edit();

                        String checkString = new Date(System.currentTimeMillis()).toString();

                        String subString = "gavin" + checkString.replace(dateSeparator, empty) + loadPlacement;

                        Long keyValue = prefs.getLong(subString, 0) + 1;
                        edit.putLong(subString, keyValue);

                        // Reads go to stored values, not to the pending editor. If loadPlacement
                        // equals the "telephone" name, both puts write the same old value + 1 and
                        // the count rises by one, not two. An empty "telephone" value gives a key
                        // of "gavin" and the date alone.
                        subString = "gavin" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

                        keyValue = prefs.getLong(subString, 0) + 1;
                        edit.putLong(subString, keyValue);

                        edit.apply();

                        // Refreshes the shared prefs instance from the stored activity after
                        // writing.
                        prefs = activity.getSharedPreferences("applause", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                // Loading is asynchronous; the listener above receives the outcome.
                adMobInterstitial.loadAd(adRequest);

            } else if (adType.equals(facebookType)) {

                // Replaces the previous Facebook object; its onAdLoaded shows whichever object the
                // field holds at that moment.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);

                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // The message is printed without errorSuffix, unlike the AdMob path.
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("choral", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if (facebookInterstitial != null) {
                            // The Facebook path shows directly instead of going through showLoaded.
                            // No "purandar" impression is recorded and yaalmani is never started
                            // here.
                            facebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                        // Same two-key click count as the AdMob path, keyed by loadPlacement at
                        // click time.
                        SharedPreferences.Editor edit = prefs.edit();

                        String checkString = new Date(System.currentTimeMillis()).toString();

                        String subString = "gavin" + checkString.replace(dateSeparator, empty) + loadPlacement;

                        Long keyValue = prefs.getLong(subString, 0) + 1;
                        edit.putLong(subString, keyValue);

                        subString = "gavin" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

                        keyValue = prefs.getLong(subString, 0) + 1;
                        edit.putLong(subString, keyValue);

                        edit.apply();

                        prefs = activity.getSharedPreferences("applause", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }
                });

                // Asynchronous; the listener shows the ad when it loads.
                facebookInterstitial.loadAd();

            } else if (adType.equals(unityType)) {

                // Unit id is "gameId#placementId"
                String[] strings = unitId.split("#");

                // Cleared first so that a malformed id does not leave the previous call's ids in
                // place.
                unityGameId = "";
                unityPlacement = "";

                if (strings.length == 2) {

                    unityGameId = strings[0];
                    unityPlacement = strings[1];

                    // Initialize is called only when the placement is not ready. If it is already
                    // ready, it is shown at once.
                    if (!UnityAds.isReady(unityPlacement))
                        UnityAds.initialize(activity, unityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placementId_) {

                                // Compares against the static unityPlacement when the callback
                                // fires, so a later loadAndShow changes which placement this
                                // listener shows.
                                if (placementId_.equals(unityPlacement))
                                    UnityAds.show(activity, unityPlacement);
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                // COMPLETED and ERROR both add to the two "gavin" counters;
                                // SKIPPED returns without counting.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor edit = prefs.edit();

                                    String checkString = new Date(System.currentTimeMillis()).toString();

                                    String subString = "gavin" + checkString.replace(dateSeparator, empty) + loadPlacement;

                                    Long keyValue = prefs.getLong(subString, 0) + 1;
                                    edit.putLong(subString, keyValue);

                                    subString = "gavin" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

                                    keyValue = prefs.getLong(subString, 0) + 1;
                                    edit.putLong(subString, keyValue);

                                    edit.apply();

                                    prefs = activity.getSharedPreferences("applause", Context.MODE_PRIVATE);
                                    return;
                                }

                                if (finishState == UnityAds.FinishState.SKIPPED) {

                                    return;
                                }

                                if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor edit = prefs.edit();

                                    String checkString = new Date(System.currentTimeMillis()).toString();

                                    String subString = "gavin" + checkString.replace(dateSeparator, empty) + loadPlacement;

                                    Long keyValue = prefs.getLong(subString, 0) + 1;
                                    edit.putLong(subString, keyValue);

                                    subString = "gavin" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

                                    keyValue = prefs.getLong(subString, 0) + 1;
                                    edit.putLong(subString, keyValue);

                                    edit.apply();

                                    prefs = activity.getSharedPreferences("applause", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // The error text is printed and, when "choral" is true, toasted;
                                // the same flag is also passed as initialize's last boolean
                                // argument.
                                System.out.println(s);
                                if (prefs.getBoolean("choral", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("choral", false));
                    else
                        UnityAds.show(activity, unityPlacement);

                } else if (prefs.getBoolean("choral", false))
                    Toast.makeText(toastContext, prefs.getString("liens", empty), Toast.LENGTH_LONG).show();

            }

        } catch (Exception ex) {
            // Covers a null adType, a null unitId and SDK exceptions alike, printing the message
            // and toasting it only when "choral" is true.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("choral", false))
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Preloads an interstitial without showing it; onAdLoaded does nothing. The ad is shown later
     * by showPreloaded, which clears loadedCallback so that showAd picks adMobPreload,
     * facebookPreload or unityPreloadPlacement. The key goes to preloadPlacement and is used for
     * the click counts.
     */
    public static void preload(final String unitId, final Activity activity_, final String key) {


        // Unlike loadAndShow, this path logs failures under the "initiated" tag with errorSuffix.
        prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);

        try {
            activity = activity_;
            toastContext = activity;


            // Read by this path's click handlers when a click happens, so a later preload moves
            // clicks on an earlier preloaded ad to the new key.
            preloadPlacement = key;
            lastPlacement = key;
            // Shares this counter with loadAndShow, so a loadAndShow call alone already satisfies
            // isPreloadReady's loadCount check.
            loadCount += 1;

            // A null adType throws NullPointerException, which the catch below logs.
            if (adType.equals(adMobType)) {

                // Replaces any previously preloaded AdMob ad, and its listener replaces the old
                // one.
                adMobPreload = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobPreload.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();

                adMobPreload.setAdListener(new AdListener() {

                    // Does nothing; callers learn of readiness by polling isPreloadReady.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures are logged rather than printed; the toast still depends on
                        // "choral".
                        Log.e("initiated", errorCode + errorSuffix);
                        if (prefs.getBoolean("choral", false))
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor edit = prefs.edit();

                        String checkString = new Date(System.currentTimeMillis()).toString();

                        // Clicks on the preloaded ad go under preloadPlacement and the "telephone"
                        // name, with the same double-key rule as loadAndShow.
                        String subString = "gavin" + checkString.replace(dateSeparator, empty) + preloadPlacement;

                        Long keyValue = prefs.getLong(subString, 0) + 1;
                        edit.putLong(subString, keyValue);

                        subString = "gavin" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

                        keyValue = prefs.getLong(subString, 0) + 1;
                        edit.putLong(subString, keyValue);

                        edit.apply();

                        prefs = activity.getSharedPreferences("applause", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                // Asynchronous; isPreloadReady later reads adMobPreload.isLoaded.
                adMobPreload.loadAd(adRequest);

            } else if (adType.equals(facebookType)) {

                // Replaces the previous preloaded Facebook object without destroying it here.
                facebookPreload = new com.facebook.ads.InterstitialAd(activity, unitId);

                facebookPreload.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // Logged with errorSuffix, while the toast shows the bare message.
                        Log.e("initiated", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("choral", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                        SharedPreferences.Editor edit = prefs.edit();

                        String checkString = new Date(System.currentTimeMillis()).toString();

                        // Keyed by preloadPlacement at click time, plus the "telephone" name.
                        String subString = "gavin" + checkString.replace(dateSeparator, empty) + preloadPlacement;

                        Long keyValue = prefs.getLong(subString, 0) + 1;
                        edit.putLong(subString, keyValue);

                        subString = "gavin" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

                        keyValue = prefs.getLong(subString, 0) + 1;
                        edit.putLong(subString, keyValue);

                        edit.apply();

                        prefs = activity.getSharedPreferences("applause", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }
                });

                // Asynchronous; isPreloadReady later reads facebookPreload.isAdLoaded.
                facebookPreload.loadAd();

            } else if (adType.equals(unityType)) {

                // Unit id is "gameId#placementId"
                String[] strings = unitId.split("#");

                // Cleared first for the same reason as in loadAndShow: a malformed id leaves
                // unityPreloadPlacement empty, and isPreloadReady then reports not ready.
                unityPreloadGameId = "";
                unityPreloadPlacement = "";

                // A malformed id skips initialize and raises no toast on this path.
                if (strings.length == 2) {

                    unityPreloadGameId = strings[0];
                    unityPreloadPlacement = strings[1];

                    // As in loadAndShow, initialize runs only when unityPreloadPlacement is not
                    // ready; here the ready callback does nothing.
                    if (!UnityAds.isReady(unityPreloadPlacement))

                        UnityAds.initialize(activity, unityPreloadGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor edit = prefs.edit();

                                    String checkString = new Date(System.currentTimeMillis()).toString();

                                    // COMPLETED and ERROR are counted as in loadAndShow, keyed by
                                    // preloadPlacement; SKIPPED is not counted.
                                    String subString = "gavin" + checkString.replace(dateSeparator, empty) + preloadPlacement;

                                    Long keyValue = prefs.getLong(subString, 0) + 1;
                                    edit.putLong(subString, keyValue);

                                    subString = "gavin" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

                                    keyValue = prefs.getLong(subString, 0) + 1;
                                    edit.putLong(subString, keyValue);

                                    edit.apply();

                                    prefs = activity.getSharedPreferences("applause", Context.MODE_PRIVATE);
                                    return;
                                }

                                if (finishState == UnityAds.FinishState.SKIPPED) {

                                    return;
                                }

                                if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor edit = prefs.edit();

                                    String checkString = new Date(System.currentTimeMillis()).toString();

                                    String subString = "gavin" + checkString.replace(dateSeparator, empty) + preloadPlacement;

                                    Long keyValue = prefs.getLong(subString, 0) + 1;
                                    edit.putLong(subString, keyValue);

                                    subString = "gavin" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

                                    keyValue = prefs.getLong(subString, 0) + 1;
                                    edit.putLong(subString, keyValue);

                                    edit.apply();

                                    prefs = activity.getSharedPreferences("applause", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("choral", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("choral", false));

                }
            } else if (prefs.getBoolean("choral", false))
                Toast.makeText(toastContext, toastContext.getSharedPreferences("applause", Context.MODE_PRIVATE).getString("liens", empty), Toast.LENGTH_LONG).show();


        } catch (Exception ex) {
            // Printed, logged with errorSuffix, and toasted when "choral" is true.
            System.out.println(ex.getMessage());
            Log.e("initiated", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("choral", false))
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * True only when the calling activity has the same local class name as the one last passed to
     * loadAndShow or preload, at least one load was requested, and the preloaded ad is ready. For
     * each network it checks the preload objects only.
     */
    public static boolean isPreloadReady(Activity activity_) {

        // Null until loadAndShow or preload has stored an activity.
        if (activity == null)
            return false;

        if (activity_ == null)
            return false;

        prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);
        appContext = activity_.getApplicationContext();

        // Compares class names, not instances, so a new instance of the same activity class still
        // matches.
        if (!activity.getLocalClassName().equals(activity_.getLocalClassName()))
            return false;

        try {
            // Zero only before any load call since loadSettings' first run.
            if (loadCount == 0)
                return false;

            if (adType.equals(adMobType)) {
                if (adMobPreload == null)
                    return false;

                // Only the preload object is checked, never adMobInterstitial.
                return adMobPreload.isLoaded();

            } else if (adType.equals(facebookType)) {

                if (facebookPreload == null)
                    return false;

                return facebookPreload.isAdLoaded();

            } else if (adType.equals(unityType)) {

                // An empty placement, left by a malformed unit id, is reported as not ready.
                return UnityAds.isReady(unityPreloadPlacement);

            } else {
                // adType matches none of the three names; the "liens" message is toasted when
                // "choral" is true.
                if (prefs.getBoolean("choral", false))
                    Toast.makeText(appContext, prefs.getString("liens", empty), Toast.LENGTH_LONG).show();
                return false;
            }


        } catch (Exception ex) {
            // Mainly reached when adType is null; not ready is then reported.
            Log.e("initiated", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("choral", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * Shows the preloaded ad (the preload path). It returns early, with a "proper" toast, when
     * the calling activity class differs from the one that loaded it. If nothing was ever loaded,
     * activity is null and the exception is caught.
     */
    public static void showPreloaded(Activity activity_, long countdownSeconds, String placement) {

        // Reads prefs before the try, so a null activity_ throws out of this method.
        prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);

        // Set before the try, so even an early return leaves showAd on the preload path.
        loadedCallback = false;

        try {

            // Kept so that yaalmani is started from the caller, not from the activity that loaded
            // the ad.
            currentActivity = activity_;
            appContext = currentActivity.getApplicationContext();

            // Throws NullPointerException when activity is still null, which the catch handles.
            if (!activity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("choral", false))
                    Toast.makeText(appContext, prefs.getString("proper", empty), Toast.LENGTH_LONG).show();
                return;
            }

            // Set only after the activity check, so a rejected call leaves the previous
            // shownPlacement unchanged.
            shownPlacement = placement;

            SharedPreferences.Editor edit = prefs.edit();

            String checkString = new Date(System.currentTimeMillis()).toString();

            // The impression is counted before showing, even if showAd finds nothing to show. Like
            // clicks, it is counted under the placement and under the "telephone" name.
            String subString = "purandar" + checkString.replace(dateSeparator, empty) + shownPlacement;

            Long keyValue = prefs.getLong(subString, 0) + 1;
            edit.putLong(subString, keyValue);

            subString = "purandar" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

            keyValue = prefs.getLong(subString, 0) + 1;
            edit.putLong(subString, keyValue);

            edit.apply();

            // Refreshes the shared prefs instance after counting.
            prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);

            // A non-zero countdownSeconds first opens yaalmani with it as "scooter". The ad is then
            // shown only if onActivityResult later receives RESULT_OK for requestCode. Zero shows
            // it at once.
            if (countdownSeconds != 0) {

                // Passes the countdown as the long extra "scooter" and the "permanent" pref string
                // as the extra "permanent".
                Intent intent = new Intent(appContext, yaalmani.class);
                intent.putExtra("scooter", countdownSeconds);
                intent.putExtra("permanent", prefs.getString("permanent", empty));

                // Uses the requestCode parsed in loadSettings, which onActivityResult matches.
                currentActivity.startActivityForResult(intent, requestCode);

            } else {

                // Zero means no countdown, so the preloaded ad is shown now.
                showAd();
            }

        } catch (Exception ex) {
            // Logged with errorSuffix and toasted when "choral" is true.
            Log.e("initiated", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("choral", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the ad loaded by loadAndShow, from the AdMob load callback. It uses the activity stored
     * by loadAndShow for startActivityForResult.
     */
    public static void showLoaded(Activity activity_, long countdownSeconds, String placement) {

        // Called from the AdMob onAdLoaded with the stored activity, the countdown and the
        // placement key given to loadAndShow.
        prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);

        // Set before counting, so showAd, whether called now or from onActivityResult, uses the
        // loadAndShow objects.
        loadedCallback = true;

        try {

            shownPlacement = placement;

            SharedPreferences.Editor edit = prefs.edit();

            String checkString = new Date(System.currentTimeMillis()).toString();

            // Counted before showing, under the placement and the "telephone" name, as in
            // showPreloaded.
            String subString = "purandar" + checkString.replace(dateSeparator, empty) + shownPlacement;

            Long keyValue = prefs.getLong(subString, 0) + 1;
            edit.putLong(subString, keyValue);

            subString = "purandar" + checkString.replace(dateSeparator, empty) + prefs.getString("telephone", empty);

            keyValue = prefs.getLong(subString, 0) + 1;
            edit.putLong(subString, keyValue);

            edit.apply();

            prefs = activity_.getSharedPreferences("applause", Context.MODE_PRIVATE);

            if (countdownSeconds != 0) {

                // Copies "conn" into "javascript" before yaalmani starts. showAd later overwrites
                // "javascript" with "items" just before showing.
                prefs.edit().putString("javascript", prefs.getString("conn", empty)).apply();

                // Built on toastContext, which loadAndShow set to the same activity.
                Intent intent = new Intent(toastContext, yaalmani.class);
                intent.putExtra("scooter", countdownSeconds);
                intent.putExtra("permanent", prefs.getString("permanent", empty));

                // Started from the stored activity, so its result must come back through
                // onActivityResult for the ad to show.
                activity.startActivityForResult(intent, requestCode);

            } else {
                // No countdown, so the ad is shown immediately.
                showAd();
            }

        } catch (Exception ex) {
            // Only toasted, with no log or print, unlike the other catch blocks.
            if (prefs.getBoolean("choral", false))
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases only the current network's objects: AdMob references are set to null, Facebook
     * objects are destroyed but kept in their fields, and nothing is done for Unity. Does nothing
     * while adType is null.
     */
    public static void dropAds(Activity activity) {

        try {

            if (adType != null) {
                if (adType.equals(adMobType)) {
                    if (adMobPreload != null) {
                        adMobPreload = null;
                    }

                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (adType.equals(facebookType)) {
                    if (facebookPreload != null) {
                        facebookPreload.destroy();
                    }

                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (!adType.equals(unityType)) {
                    if (prefs.getBoolean("choral", false))
                        Toast.makeText(activity, prefs.getString("liens", empty), Toast.LENGTH_LONG).show();

                }
            }

        } catch (Exception ex) {
            // Logs the message without errorSuffix.
            Log.e("initiated", ex.getMessage());
            if (prefs.getBoolean("choral", false))
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Package-private. The owning activity passes its result here so that a finished yaalmani
     * countdown can show the ad.
     */
    static void onActivityResult(int request, int response, Intent data) {

        // A result for any other request code is ignored.
        if (request == requestCode) {
            // Any result other than RESULT_OK leaves the loaded ad unshown but still stored.
            if (response == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * loadedCallback selects the path. True (set by showLoaded) shows the loadAndShow objects:
     * adMobInterstitial, facebookInterstitial, unityPlacement. False (set by showPreloaded) shows
     * the preload ones. It relies on prefs and adType already set by an earlier call.
     */
    static void showAd() {

        // Any exception, including a null adType or prefs, is logged and toasted when "choral" is
        // true.
        try {
            // Written to "javascript" right before each show, replacing any value showLoaded stored
            // there.
            final String javaScript = prefs.getString("items", empty);

            if (adType.equals(adMobType)) {
                if (loadedCallback) {
                    // A null object means nothing was loaded or dropAds cleared it; nothing is
                    // shown and no error is raised.
                    if (adMobInterstitial != null) {

                        prefs.edit().putString("javascript", javaScript).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    // Shows only if the preload object exists; whether it has loaded is not
                    // rechecked here.
                    if (adMobPreload != null) {

                        prefs.edit().putString("javascript", javaScript).apply();
                        adMobPreload.show();
                    }
                }
            } else if (adType.equals(facebookType)) {
                if (loadedCallback) {
                    if (facebookInterstitial != null) {

                        prefs.edit().putString("javascript", javaScript).apply();
                        facebookInterstitial.show();
                    }
                } else {

                    // Shown without checking isAdLoaded; readiness was expected to be checked by
                    // isPreloadReady.
                    if (facebookPreload != null) {

                        prefs.edit().putString("javascript", javaScript).apply();
                        facebookPreload.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                // Unity is shown without an isReady check and uses the activity stored by the last
                // load call.
                if (loadedCallback) {

                    prefs.edit().putString("javascript", javaScript).apply();
                    UnityAds.show(activity, unityPlacement);
                } else {

                    prefs.edit().putString("javascript", javaScript).apply();
                    UnityAds.show(activity, unityPreloadPlacement);
                }
            } else if (prefs.getBoolean("choral", false))
                Toast.makeText(appContext, prefs.getString("liens", empty), Toast.LENGTH_LONG).show();

        } catch (Exception ex) {
            Log.e("initiated", ex.getMessage());
            if (prefs.getBoolean("choral", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
