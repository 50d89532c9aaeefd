/*
 * Checks three things: how one comma-separated ad setting parses into an even, the per-day
 * impression and click counters kept in the "applause" prefs, and the call-counting gate that
 * spaces ads out.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

import static com.rallador.wallpaper.bicyclebestwallpaper.RateScreenTest.open;
import static com.rallador.wallpaper.bicyclebestwallpaper.RateScreenTest.prefs;
import static com.rallador.wallpaper.bicyclebestwallpaper.RateScreenTest.today;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountsAndSettingsTest {

    @Test
    public void evenParsesEightFieldsAndFallsBackToZerosOnShortOrMalformedSettings() {
        // Fields are trimmed, the network is lower-cased and the unit id is kept as written; a
        // skip of 0 comes back as 1.
        even good = new even("5, 3,10,2,0,7,Abc,Def");
        assertEquals(List.of(5L, 3L, 10L, 2L, 1L, 7L), List.of(good.maxImpressions, good.countdownSeconds,
                good.maxClicks, good.minCount, good.skip, good.maxCount));
        assertEquals("abc", good.adType);
        assertEquals("Def", good.unitId);

        // An empty string, seven fields, a non-number, a blank or an empty number each reset every
        // field, not just the bad one.
        for (String bad : new String[] {"", "5,3,10,2,0,7,abc", "x,3,10,2,0,7,abc,def", "5,3,10, ,0,7,abc,def", "5,3,10,x,0,7,abc,def",
                "5,3,10,2,0,,abc,def"}) {
            even parsed = new even(bad);
            assertEquals(bad, List.of(0L, 0L, 0L, 0L, 0L, 0L, "", ""), List.of(parsed.maxImpressions,
                    parsed.countdownSeconds, parsed.maxClicks, parsed.minCount, parsed.skip, parsed.maxCount,
                    parsed.adType, parsed.unitId));
        }
    }

    @Test
    public void dayCountsReadOnlyTodaysImpressionsAndClicks() {
        // Counters are keyed by "purandar" (impressions) or "gavin" (clicks), then the day as
        // digits, then the slot name; the 9s on the older day must be ignored.
        bhuvanesh screen = open(e -> e.putLong("purandar" + today() + "banner", 4).putLong("purandar20000101banner", 9)
                .putLong("gavin" + today() + "banner", 2).putLong("gavin20000101banner", 9)).get();

        assertEquals(4, idiots.impressionsToday(screen, "banner"));
        assertEquals(2, idiots.clicksToday(screen, "banner"));
    }

    @Test
    public void frequencyGatePassesPastMinCountThenEverySkipThCallWhileUnderMaxCount() {
        bhuvanesh screen = open(e -> { }).get();
        List<Boolean> calls = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // With minCount 2, skip 3 and maxCount 5, calls 1 and 2 fail, call 3 passes, and after
            // that every third call passes, such as call 6.
            calls.add(idiots.passesFrequencyGate(screen, "gate", 2L, 3L, 5L));
        }
        assertEquals(List.of(false, false, true, false, false, true, false), calls);

        // The gate's counter is "mcbride" plus the name. Once it is forced up to maxCount, the
        // second call afterwards is refused.
        prefs().edit().putLong("mcbridegate", 5).commit();
        idiots.passesFrequencyGate(screen, "gate", 2L, 3L, 5L);
        assertEquals(false, idiots.passesFrequencyGate(screen, "gate", 2L, 3L, 5L));
    }
}
