/*
 * Drives the rate screen's ad flows end to end against the stub ad services and checks what was
 * logged under "ads", the day counts and the countdown requests. Ad settings sit in the digest's
 * favour31 (the ad on opening) and favour32 (the ad on Continue), each one an even string that
 * parses to all zeros when empty. open(e -> { }) keeps the shipped settings.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

import static com.rallador.wallpaper.bicyclebestwallpaper.RateScreenTest.digest;
import static com.rallador.wallpaper.bicyclebestwallpaper.RateScreenTest.open;
import static com.rallador.wallpaper.bicyclebestwallpaper.RateScreenTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The stubs log under "ads" each time show() presents an ad, so this gives the ads seen, in
     * order.
     */
    private static List<String> shown() {
        return ShadowLog.getLogsForTag("ads").stream().map(log -> log.msg).toList();
    }

    @Test
    public void adOnOpeningShowsAfterTheCountdownAndTheScreenStaysOnReturn() {
        // Fields: 3 impressions a day, a 2-second countdown, 2 clicks, minCount 0, skip 1,
        // maxCount 5, then the network and the unit id.
        ActivityController<bhuvanesh> controller = open(e -> e.putString("digest",
                digest("more", "3,2,2,0,1,5,admob,opening-unit", "")));
        bhuvanesh screen = controller.get();
        // The impression is already counted while the countdown is pending and nothing has been
        // shown.
        assertEquals(1, idiots.impressionsToday(screen, "opening"));
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(2, started.getLongExtra("scooter", 0));
        assertTrue(shown().isEmpty());

        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        // Pausing and resuming acts as the return from the countdown; by then the AdMob ad has
        // been shown, and the screen stays open.
        controller.pause().resume();

        assertEquals(List.of("AdMob interstitial opening-unit"), shown());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void adOnOpeningShowsFacebookAtOnceAndUnityWhenReadyCountingItsCompletion() {
        // A countdown of 0 skips the countdown screen, so the Facebook ad shows during open.
        open(e -> e.putString("digest", digest("more", "3,0,2,0,1,5,facebook,fb-opening", "")));
        // The Unity placement is logged twice, by this open and by the empty open after it,
        // because the prefs keep this digest and the stub's static table keeps the placement
        // ready.
        bhuvanesh screen = open(e -> e.putString("digest", digest("more", "3,0,2,0,1,5,unity,game#opening-u", ""))).get();
        open(e -> { });

        assertEquals(List.of("Facebook interstitial fb-opening", "Unity ad opening-u", "Unity ad opening-u"), shown());
        // The two clicks are the completed Unity ads; the Facebook stub never calls onAdClicked.
        assertEquals(2, idiots.clicksToday(screen, "opening"));
    }

    @Test
    public void continueShowsThePreloadedAdAfterTheCountdownAndNotWhenLeftEarly() {
        bhuvanesh screen = open(e -> { }).get();

        // shubha is the Continue button. With the shipped settings it counts an impression and
        // starts a 3-second countdown.
        screen.findViewById(R.id.shubha).performClick();
        assertEquals(1, idiots.impressionsToday(screen, "continue"));
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(3, started.getLongExtra("scooter", 0));
        yaalmani countdown = Robolectric.buildActivity(yaalmani.class, started).setup().get();
        // yaalmani's content view is its single TextView, the first child of the content frame.
        TextView text = (TextView) ((android.view.ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Your ad starts in a moment…", text.getText().toString());
        // Just short of 3000 ms the countdown is still open; the last 100 ms fires its timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(countdown.isFinishing());
        // Activities built separately are not linked, so the countdown's result is passed back by
        // hand.
        shadowOf(screen).receiveResult(started, shadowOf(countdown).getResultCode(), null);
        assertEquals(List.of("AdMob interstitial continue-unit"), shown());
        // After an ad, the return marker "javascript" reads "ad".
        assertEquals("ad", prefs().getString("javascript", ""));

        screen.findViewById(R.id.shubha).performClick();
        started = shadowOf(screen).getNextStartedActivityForResult().intent;
        countdown = Robolectric.buildActivity(yaalmani.class, started).setup().get();
        // Leaving early through back gives RESULT_CANCELED, so the preloaded ad is not shown and
        // the log keeps its one earlier entry.
        countdown.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(countdown).getResultCode());
        shadowOf(screen).receiveResult(started, shadowOf(countdown).getResultCode(), null);
        assertEquals(1, shown().size());
    }

    @Test
    public void continueWithNoReadyAdClosesTheScreen() {
        // There is no opening ad, and the Unity continue id has an empty placement after #, so no
        // ad is ready on Continue.
        bhuvanesh screen = open(e -> e.putString("digest", digest("more", "", "5,3,2,0,1,5,unity,game#"))).get();

        screen.findViewById(R.id.shubha).performClick();

        assertTrue(screen.isFinishing());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void preloadReloadsOnReturnAfterTheAdWasDropped() {
        ActivityController<bhuvanesh> controller = open(e -> e.putString("digest",
                digest("more", "", "5,0,2,0,1,5,facebook,fb-continue")));
        bhuvanesh screen = controller.get();
        // dropAds empties the preload, so the pause/resume below must load it again for Continue
        // to show the Facebook ad.
        idiots.dropAds(screen);
        assertFalse(idiots.isPreloadReady(screen));

        controller.pause().resume();
        screen.findViewById(R.id.shubha).performClick();

        assertEquals(List.of("Facebook interstitial fb-continue"), shown());
    }

    @Test
    public void unityPreloadCountsACompletedAdUnderItsPlacement() {
        // continue-u, the part after #, is the placement the stub logs.
        bhuvanesh screen = open(e -> e.putString("digest", digest("more", "", "5,0,2,0,1,5,unity,game#continue-u"))).get();

        screen.findViewById(R.id.shubha).performClick();

        assertEquals(List.of("Unity ad continue-u"), shown());
        // A completed Unity ad counts as both an impression and a click for its slot.
        assertEquals(1, idiots.impressionsToday(screen, "continue"));
        assertEquals(1, idiots.clicksToday(screen, "continue"));
    }

    @Test
    public void unknownTypeOrMalformedUnityIdShowsNothingAndToastsLiens() {
        bhuvanesh screen = open(e -> e.putBoolean("choral", true)
                .putString("digest", digest("more", "", "5,0,2,0,1,5,mopub,x"))).get();
        // mopub is no known network: the toast appears during open and again on Continue, which
        // then closes the screen.
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.findViewById(R.id.shubha).performClick();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        ShadowToast.reset();

        // "choral" is still stored from the first open. A Unity id with two # is rejected like an
        // unknown network.
        open(e -> e.putString("digest", digest("more", "3,0,2,0,1,5,unity,a#b#c", "")));

        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        assertTrue(shown().isEmpty());
    }
}
