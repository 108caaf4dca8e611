/*
 * Checks how DpexDateFormatter turns a server timestamp of the form year/month/day
 * hour:minute:second AM/PM into display text, and what it returns for input it cannot read.
 */
package com.seltetix.create.app.v2.dpex.dpexutils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class DpexDateFormatterTest {

    @BeforeClass
    public static void english() {
        // The default locale is fixed to English for the whole class so the month abbreviation
        // comes out as "Mar" in the first test.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void serverDateIsSplitIntoDayAndTime() {
        String server = "2024/03/05 02:07:09 PM";
        assertEquals("05 Mar 2024\n02:07 PM", DpexDateFormatter.convertDateToServerFormat(server));
        assertEquals("05 Mar", DpexDateFormatter.getDate(server));
        assertEquals("02:07 PM", DpexDateFormatter.getTimeFromDate(server));
    }

    @Test
    public void serverDateIsReadOnADeviceInAnotherLanguage() {
        Locale.setDefault(new Locale("ms"));
        try {
            assertEquals("05 Mac", DpexDateFormatter.getDate("2024/03/05 02:07:09 PM"));
        } finally {
            // Restoring English in finally keeps the Malay locale from leaking into later tests,
            // even when the assertion fails.
            Locale.setDefault(Locale.ENGLISH);
        }
    }

    @Test
    public void unreadableDateGivesEmptyText() {
        // Day-month-year with dashes does not match the slash pattern, so the formatter returns
        // empty text instead of throwing; null input does the same.
        assertEquals("", DpexDateFormatter.convertDateToServerFormat("05-03-2024"));
        assertEquals("", DpexDateFormatter.getDate(null));
    }
}
