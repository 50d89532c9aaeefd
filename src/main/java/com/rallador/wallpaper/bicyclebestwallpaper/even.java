/*
 * Turns one comma-separated settings string into six long values and two strings, which bhuvanesh
 * reads directly as ad limits, a countdown, a frequency gate, an ad type and a unit id. With fewer
 * than eight fields, or a non-integer among the first six, every field ends as 0 or "", including
 * skip.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

/**
 * Parses a comma-separated setting of at least eight fields. Example: "5, 3,10,2,0,7,Abc,Def"
 * gives maxImpressions 5, countdownSeconds 3, maxClicks 10, minCount 2, skip 1, maxCount 7,
 * adType "abc", unitId "Def".
 */
public class even {



    public even(String settings)
    {

        // String.split drops trailing empty fields, so "1,2,3,4,5,6,a," has seven fields and falls
        // to the zero branch. Fields after the eighth are ignored.
        String[] fields = settings.split(",");

        if (fields.length > 7)
        {
            // Spaces are removed anywhere in a field, so " 1 2" parses as 12.
            if (isNumeric(fields[0].replace(" ", "")) &&
                    isNumeric(fields[1].replace(" ", "")) &&
                    isNumeric(fields[2].replace(" ", "")) &&
                    isNumeric(fields[3].replace(" ", "")) &&
                    isNumeric(fields[4].replace(" ", "")) &&
                    isNumeric(fields[5].replace(" ", "")))
            {
                maxImpressions =   Long.parseLong(fields[0].replace(" ", ""));
                countdownSeconds =  Long.parseLong(fields[1].replace(" ", ""));
                maxClicks =  Long.parseLong(fields[2].replace(" ", ""));
                minCount =  Long.parseLong(fields[3].replace(" ", ""));
                skip =  Long.parseLong(fields[4].replace(" ", ""));

                // Only a parsed value is raised to 1. The fallback branches leave skip at 0.
                if (skip < 1) {
                    skip = 1;
                }

                maxCount =  Long.parseLong(fields[5].replace(" ", ""));
                // adType is lower-cased; unitId keeps its case.
                adType =  fields[6].replace(" ", "").toLowerCase();
                unitId =  fields[7].replace(" ", "");
            }
            else {

                maxImpressions =   0;
                countdownSeconds =  0;
                maxClicks =  0;
                minCount =  0;
                skip =  0;
                maxCount =  0;
                adType =  "";
                unitId =  "";
            }
        }
        else {
            maxImpressions =   0;
            countdownSeconds =  0;
            maxClicks =  0;
            minCount =  0;
            skip =  0;
            maxCount =  0;
            adType =  "";
            unitId =  "";
        }


    }

    /**
     * A value passes if Long.parseLong accepts it, so a leading sign as in "-3" passes, while ""
     * and values outside the long range fail.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    long maxImpressions;
    long countdownSeconds;
    long maxClicks;
    long minCount;
    long skip;
    long maxCount;
    String adType;
    String unitId;
}
