/*
 * Character-set scanning and small parsing helpers. scanChars walks aText from aStart to aEnd
 * inclusive by aStep. It returns the first index whose character is in aOther when aAny is true,
 * or in none of it when aAny is false. The four index helpers call it forward or backward over the
 * whole string, and clipToLastAny uses two of them to strip characters of aChars from both ends.
 */
package mhttp.net;

public final class TextUtils2 {
    public static final int indexOfNone(String aText, String aOther) {
        return scanChars(aText, aOther, 0, aText.length() - 1, 1, false);
    }

    public static final int indexOfAny(String aText, String aOther) {
        return scanChars(aText, aOther, 0, aText.length() - 1, 1, true);
    }

    public static final int lastIndexOfNone(String aText, String aOther) {
        return scanChars(aText, aOther, aText.length() - 1, 0, -1, false);
    }

    public static final int lastIndexOfAny(String aText, String aOther) {
        return scanChars(aText, aOther, aText.length() - 1, 0, -1, true);
    }

    /**
     * Gives -1 when no index matches, when aStep is 0, or when aOther is empty, since the inner
     * loop then never runs in either mode; for example indexOfNone("  ab", " ") gives 2.
     */
    public static final int scanChars(String aText, String aOther, int aStart, int aEnd, int aStep, boolean aAny) {
        if (aStep==0) {
            return -1; // Invalid step
        }

        int otherLen = aOther.length();

        for (; ; aStart += aStep)
        {
            boolean outOfRange;
            if (aStep > 0) {
                outOfRange = aEnd < aStart;
            } else {
                outOfRange = aStart < aEnd;
            }
            if (outOfRange) break;

            char text = aText.charAt(aStart);
            int countInequal = 0;
            for (int i = 0; i < otherLen; i++)
            {
                char other = aOther.charAt(i);
                if ( aAny && text==other ) return aStart;

                if ( !aAny && text!=other ) countInequal += 1;
                // A character counts as none of aOther only once it has differed from every one of
                // its characters.
                if ( !aAny && countInequal==otherLen ) {
                    return aStart;
                }
            }
        }

        return -1;
    }

    public static final boolean isNotEmpty(String aValue) {
        if (aValue == null) return false;
        return aValue.length() > 0;
    }

    /**
     * Failures are logged and give 0, so a bad number cannot be told apart from "0".
     */
    public static final int parseIntOrZero(String aText) {
        try {
            return Integer.parseInt(aText);
        } catch (Exception e) {
            ErrorLog.log(e);
        }

        return 0;
    }

    public static final long parseLongOrZero(String aText) {
        try {
            return Long.parseLong(aText);
        } catch (Exception e) {
            ErrorLog.log(e);
        }

        return 0;
    }

    public static final String clipToLastAny(String aText, String aChars) {
        // Example: clipToLastAny("  ab  ", " ") gets 2 from indexOfNone, so firstText is "ab  ",
        // lastIndexOfNone gives 1 and the result is "ab". Text made only of aChars comes back
        // unchanged.
        int startIndex = indexOfNone(aText, aChars);
        if (startIndex < 0) {
            return aText;
        }

        String firstText = aText.substring(startIndex, aText.length());
        int lastIndex = lastIndexOfNone(firstText, aChars);
        if (lastIndex < 0) {
            return firstText;
        }

        return firstText.substring(0, lastIndex + 1);
    }
}
