/*
 * Checks DateUtil.getEventDate: an ISO "yyyy-MM-dd" date becomes the day, the English month name
 * and the year, and text that does not parse comes back unchanged.
 */
package bd.gov.mujib100app.utils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilTest {
    private Locale saved;

    @Before
    public void setUp() {
        saved = Locale.getDefault();
        // The month name depends on the default locale, so it is fixed to English here and
        // restored after each test.
        Locale.setDefault(Locale.ENGLISH);
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void eventDateIsShownWithDayMonthNameAndYear() {
        assertEquals("17 March 2021", DateUtil.getEventDate("2021-03-17"));
    }

    @Test
    public void eventDateThatDoesNotParseIsShownAsGiven() {
        assertEquals("to be announced", DateUtil.getEventDate("to be announced"));
    }
}
