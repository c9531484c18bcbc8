/*
 * Checks MoonPhaseCalculator on given UTC dates and hours, mapping its phase index onto the
 * MoonPhase constants in declaration order.
 */
package com.quavonex.facescollection.library.beans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MoonPhaseCalculatorTest {
    private static MoonPhase phaseAt(int year, int month, int day, int hour) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() drops the seconds and milliseconds that the current time would otherwise leave
        // in the calendar.
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return MoonPhase.values()[new MoonPhaseCalculator(calendar).getPhaseIndex()];
    }

    @Test
    public void givesTheKnownPhaseOnKnownDates() {
        assertEquals(MoonPhase.NEW_MOON, phaseAt(2024, Calendar.JANUARY, 11, 12));
        assertEquals(MoonPhase.FIRST_QUARTER, phaseAt(2024, Calendar.JANUARY, 18, 4));
        assertEquals(MoonPhase.FULL_MOON, phaseAt(2024, Calendar.JANUARY, 25, 18));
        assertEquals(MoonPhase.LAST_QUARTER, phaseAt(2024, Calendar.FEBRUARY, 2, 23));
        assertEquals(MoonPhase.FULL_MOON, phaseAt(1999, Calendar.DECEMBER, 22, 18));
    }
}
