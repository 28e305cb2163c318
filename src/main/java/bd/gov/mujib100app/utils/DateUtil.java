package bd.gov.mujib100app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Formats the API's yyyy-MM-dd dates for display, with month names from the default locale. A
 * date that does not parse is returned as it came.
 */
public class DateUtil {

    /**
     * "2021-03-17" becomes "17 March 2021".
     */
    public static String getEventDate(String date) {
        return format(date, "dd MMMM yyyy");
    }

    /**
     * "2021-03-17" becomes "17 Mar, 2021".
     */
    public static String getSocialDate(String date) {
        return format(date, "dd MMM, yyyy");
    }

    public static String getNewsDate(String date) {
        return format(date, "dd MMM, yyyy");
    }

    private static String format(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
