/*
 * Checks the rate screen: its shipped texts, when the rating bar and the Continue button hide,
 * where Rate sends the user, and whether the screen survives a return, going by the "javascript"
 * marker. The static helpers are shared with the other tests. Each test writes prefs, runs the
 * real launcher so the defaults fill only the gaps, and builds the screen from the intent the
 * launcher started.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RateScreenTest {

    /**
     * Uses the same file name and mode the launcher fills, so reads and writes here see the app's
     * settings.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("applause", Context.MODE_PRIVATE);
    }

    static String today() {
        // java.sql.Date prints the local day as yyyy-MM-dd; dropping the dashes gives the day part
        // of the counter keys.
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    /** The shipped "digest" with other pathways and ad settings. */
    static String digest(String pathways, String favour31, String favour32) {
        // Values go in unescaped, so the arguments must not contain quotes or backslashes; kenny
        // and vertex are fixed.
        return "{\"pathways\":\"" + pathways + "\",\"kenny\":\"rated\",\"vertex\":3,"
                + "\"favour31\":\"" + favour31 + "\",\"favour32\":\"" + favour32 + "\"}";
    }

    /** Writes the test's settings, then starts the app from its launcher and opens the screen it starts. */
    static ActivityController<bhuvanesh> open(Consumer<SharedPreferences.Editor> settings) {
        // Settings are committed before the launcher runs, so setDefaultValues keeps them and
        // fills only the missing keys.
        SharedPreferences.Editor editor = prefs().edit();
        settings.accept(editor);
        editor.commit();
        pistons launcher = Robolectric.buildActivity(pistons.class).setup().get();
        // setup() runs create, start and resume; the returned controller lets tests pause and
        // resume later.
        return Robolectric.buildActivity(bhuvanesh.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    static String text(bhuvanesh screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherFillsTheSettingsAndOpensTheRateScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts from the package's launch intent, so this also checks that the manifest names
        // pistons as the launcher.
        pistons launcher = (pistons) Robolectric.buildActivity(pistons.class, launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();

        assertTrue(launcher.isFinishing());
        assertEquals(bhuvanesh.class.getName(), next.getComponent().getClassName());
        bhuvanesh screen = Robolectric.buildActivity(bhuvanesh.class, next).setup().get();
        assertEquals("Rate us", text(screen, R.id.paramhansa));
        assertEquals("Continue", text(screen, R.id.shubha));
        assertEquals("Enjoying Bicycle Best Wallpaper? Rate it!", text(screen, R.id.sheikh));
        assertEquals("Your rating helps us make more wallpapers.", text(screen, R.id.scanned));
        assertEquals("Tap Continue to go on, or Close to leave.", text(screen, R.id.stark));
        // filming shows while nothing has been rated, seen or shown yet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filming).getVisibility());
    }

    @Test
    public void ratingBarHidesOnceRatedShownFiveTimesOrAfterAnAdToday() {
        // Each key in turn is set to 5 while the other two stay at 0: the rated count, the times
        // shown, and today's "all" impressions.
        String[] keys = {"eclectic", "williams", "purandar" + today() + "all"};
        for (String hiding : keys) {
            bhuvanesh screen = open(e -> {
                for (String key : keys) {
                    e.putLong(key, key.equals(hiding) ? 5 : 0);
                }
                // netscape replaces the sheikh text when the bar hides.
                e.putString("netscape", "Thanks").putString("digest", digest("more", "", ""));
            }).get();

            assertEquals(hiding, View.GONE, screen.findViewById(R.id.filming).getVisibility());
            assertEquals(hiding, "Thanks", text(screen, R.id.sheikh));
        }
    }

    @Test
    public void battOrHaleHidesContinueCentresRateAndCountsTheShowing() {
        // The first row sets only filename to 4; the second leaves it at 0 and sets siege to 10,
        // girl to 6 and lang to 2.
        long[][] battThenHale = {{4, 0, 0, 0}, {0, 10, 6, 2}};
        for (long[] values : battThenHale) {
            bhuvanesh screen = open(e -> e.putLong("filename", values[0]).putLong("siege", values[1])
                    .putLong("girl", values[2]).putLong("lang", values[3]).putLong("williams", 0)
                    .putString("digest", digest("more", "", ""))).get();

            // Either way Continue is gone, and Rate moves from the right edge to the centre.
            assertEquals(View.GONE, screen.findViewById(R.id.shubha).getVisibility());
            int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.paramhansa).getLayoutParams()).getRules();
            assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
            // williams starts at 0 in each round, and this one showing makes it 1.
            assertEquals(1, prefs().getLong("williams", 0));
        }
    }

    @Test
    public void closeButtonClosesTheScreen() {
        bhuvanesh screen = open(e -> { }).get();

        // mozambique is the Close button.
        screen.findViewById(R.id.mozambique).performClick();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageOnceThenTheConfiguredLink() {
        bhuvanesh screen = open(e -> { }).get();
        Button rate = screen.findViewById(R.id.paramhansa);

        rate.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + screen.getPackageName()), store.getData());
        assertNull(store.getComponent());
        // eclectic counts the visits to the rating page; it is now 1.
        assertEquals(1, prefs().getLong("eclectic", 0));

        // With the shipped pathways, the second click opens the publisher search in a new task and
        // sets the marker to "store".
        rate.performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("market://search?q=pub:Rallador"), more.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, more.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("store", prefs().getString("javascript", ""));
    }

    @Test
    public void rateOpensTheStoreAppWhenItResolvesTheLink() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.android.vending.Details";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.android.vending";
        Context app = RuntimeEnvironment.getApplication();
        // Registering a resolver for the market details link makes the screen target that store
        // activity explicitly.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.getPackageName())), info);
        bhuvanesh screen = open(e -> { }).get();

        screen.findViewById(R.id.paramhansa).performClick();

        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending.Details", store.getComponent().getClassName());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
    }

    @Test
    public void rateOnceRatedOpensTheLauncherWhenPathwaysMatchesNeither() {
        // Already rated, and with a pathways value the screen does not know, so Rate falls back to
        // restarting the launcher.
        bhuvanesh screen = open(e -> e.putLong("eclectic", 1)
                .putString("digest", digest("elsewhere", "", ""))).get();

        screen.findViewById(R.id.paramhansa).performClick();

        assertEquals(pistons.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningKeepsTheScreenForAcceptedMarkersAndClosesItForAnother() {
        String[] markers = {"stay", "countdown", "store"};
        boolean[] kept = {true, true, false};
        for (int i = 0; i < markers.length; i++) {
            ActivityController<bhuvanesh> controller = open(e -> { });
            // The marker is written after open, so the resume below reads it and not a value left
            // by startup.
            prefs().edit().putString("javascript", markers[i]).commit();

            // "stay" and "countdown" keep the screen and "store" closes it; in each case the
            // resume resets the marker to "stay".
            controller.pause().resume();

            assertEquals(markers[i], kept[i], !controller.get().isFinishing());
            assertEquals("stay", prefs().getString("javascript", ""));
        }
    }
}
