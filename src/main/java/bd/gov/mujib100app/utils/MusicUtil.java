/*
 * Formats track lengths for display.
 */
package bd.gov.mujib100app.utils;

import java.util.Locale;

public class MusicUtil {

    /**
     * Milliseconds as m:ss, e.g. 125000 becomes "2:05".
     */
    public static String getReadableDurationString(long songDurationMillis) {
        long minutes = songDurationMillis / 1000 / 60;
        // Seconds are what is left after whole minutes. Integer division drops the spare
        // milliseconds, so 125999 also reads "2:05".
        long seconds = songDurationMillis / 1000 % 60;
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }
}
