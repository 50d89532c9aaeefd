package com.rallador.wallpaper.bicyclebestwallpaper;

/**
 * Parses a comma-separated setting of at least eight fields. Example: "5, 3,10,2,0,7,Abc,Def"
 * gives vehicle 5, mailto 3, recognized 10, postscript 2, sundaravel 1, metasearch 7, toby "abc",
 * stitch "Def".
 */
public class even {



    public even(String settings)
    {

        String[] arrOfStr = settings.split(",");

        // Fewer than eight fields, including "" which splits into one element, leaves all numbers
        // 0 and strings empty.
        if (arrOfStr.length > 7)
        {
            // Spaces are removed anywhere in a field, so " 1 2" parses as 12.
            if (isNumeric(arrOfStr[0].replace(" ", "")) &&
                    isNumeric(arrOfStr[1].replace(" ", "")) &&
                    isNumeric(arrOfStr[2].replace(" ", "")) &&
                    isNumeric(arrOfStr[3].replace(" ", "")) &&
                    isNumeric(arrOfStr[4].replace(" ", "")) &&
                    isNumeric(arrOfStr[5].replace(" ", "")))
            {
                vehicle =   Long.parseLong(arrOfStr[0].replace(" ", ""));
                mailto =  Long.parseLong(arrOfStr[1].replace(" ", ""));
                recognized =  Long.parseLong(arrOfStr[2].replace(" ", ""));
                postscript =  Long.parseLong(arrOfStr[3].replace(" ", ""));
                sundaravel =  Long.parseLong(arrOfStr[4].replace(" ", ""));

                // Raised to at least 1 on the parsed path only; the fallback paths keep 0.
                if (sundaravel < 1) {
                    sundaravel = 1;
                }

                metasearch =  Long.parseLong(arrOfStr[5].replace(" ", ""));
                // toby is lower-cased; stitch keeps its case.
                toby =  arrOfStr[6].replace(" ", "").toLowerCase();
                stitch =  arrOfStr[7].replace(" ", "");
            }
            else {

                vehicle =   0;
                mailto =  0;
                recognized =  0;
                postscript =  0;
                sundaravel =  0;
                metasearch =  0;
                toby =  "";
                stitch =  "";
            }
        }
        else {
            vehicle =   0;
            mailto =  0;
            recognized =  0;
            postscript =  0;
            sundaravel =  0;
            metasearch =  0;
            toby =  "";
            stitch =  "";
        }


    }

    /**
     * Returns true only for a whole signed long. "", decimals and values beyond the long range
     * give false.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    long vehicle;
    long mailto;
    long recognized;
    long postscript;
    long sundaravel;
    long metasearch;
    String toby;
    String stitch;
}
