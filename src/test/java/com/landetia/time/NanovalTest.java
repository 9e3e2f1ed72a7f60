/*
 * Tests Nanoval, which stores an instant as nanoseconds since the epoch in a long read as
 * unsigned, so times up to MAX_INSTANT fit even where the long is negative. Covered are
 * conversions to and from millis, Date and Instant, with truncating or rounding, range checks, the
 * clock readers, and formatting and parsing at full nanosecond precision in UTC, local and "tlp"
 * form.
 */
package com.landetia.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;

import org.junit.jupiter.api.Test;

class NanovalTest
{
    @Test
    void convertsToAndFromMillisDatesAndInstants()
    {
        long nanoval = Nanoval.fromInstant(Instant.ofEpochSecond(1, 1500000));
        // 1 s plus 1,500,000 ns is 1,001,500,000 ns.
        assertEquals(1001500000L, nanoval);
        assertEquals(Instant.ofEpochSecond(1, 1500000), Nanoval.toInstant(nanoval));
        assertEquals(1, Nanoval.getTimeSecs(nanoval));
        assertEquals(1500000, Nanoval.getNanoOfSec(nanoval));
        // 1001.5 ms truncates to 1001 and rounds to 1002; one nanosecond less, 1001.499999 ms,
        // rounds down to 1001.
        assertEquals(1001L, Nanoval.toMillis(nanoval, false));
        assertEquals(1002L, Nanoval.toMillis(nanoval, true));
        assertEquals(1001L, Nanoval.toMillis(nanoval - 1, true));
        assertEquals(new Date(1002), Nanoval.toDate(nanoval, true));
        // 1500 ms × 1,000,000 = 1,500,000,000 ns.
        assertEquals(1500000000L, Nanoval.fromMillis(1500));
        assertEquals(1500000000L, Nanoval.fromDate(new Date(1500)));
    }

    @Test
    void handlesNanovalsThatALongHoldsAsNegative()
    {
        // MAX_INSTANT uses all 64 bits, 2^64 − 1 ns, which a signed long shows as −1.
        assertEquals(-1L, Nanoval.fromInstant(Nanoval.MAX_INSTANT));
        assertEquals(Nanoval.MAX_INSTANT, Nanoval.toInstant(-1L));
        // 18,446,744,073,709,551,615 ns splits into 18,446,744,073 s and 709,551,615 ns.
        assertEquals(18446744073L, Nanoval.getTimeSecs(-1L));
        assertEquals(709551615, Nanoval.getNanoOfSec(-1L));
        assertEquals(Nanoval.MAX_MILLIS, Nanoval.toMillis(-1L, false));
        // 10,413,792,000,000 ms × 10^6 exceeds Long.MAX_VALUE, so the stored long turns negative
        // yet still converts back exactly.
        long year2300 = Nanoval.fromMillis(10413792000000L);
        assertTrue(year2300 < 0);
        assertEquals(10413792000000L, Nanoval.toMillis(year2300, false));
    }

    @Test
    void rejectsTimesOutsideTheRange()
    {
        // Times before the epoch or past the unsigned range are rejected instead of wrapping.
        assertThrows(IllegalArgumentException.class, () -> Nanoval.fromMillis(-1));
        assertThrows(IllegalArgumentException.class, () -> Nanoval.fromMillis(Nanoval.MAX_MILLIS + 1));
        assertThrows(IllegalArgumentException.class,
                     () -> Nanoval.fromInstant(Instant.ofEpochSecond(-1)));
        assertThrows(IllegalArgumentException.class,
                     () -> Nanoval.fromInstant(Nanoval.MAX_INSTANT.plusNanos(1)));
    }

    @Test
    void readsTheCurrentTime()
    {
        long before = System.currentTimeMillis();
        long instant = Nanoval.nowInstant();
        long millis = Nanoval.nowMillis();
        long after = System.currentTimeMillis();
        // Each reading, truncated to millis, must fall between the wall-clock readings taken
        // before and after it.
        assertTrue(Nanoval.toMillis(instant, false) >= before && Nanoval.toMillis(instant, false) <= after);
        assertTrue(Nanoval.toMillis(millis, false) >= before && Nanoval.toMillis(millis, false) <= after);
        // nowMillis carries only millisecond precision, so its nanosecond part is a whole number
        // of millis.
        assertEquals(0, millis % Nanoval.NANOS_PER_MILLI);
    }

    @Test
    void formatsAndParsesAtNanosecondPrecision()
    {
        long nanoval = Nanoval.fromInstant(Instant.parse("2024-07-15T12:34:56.123456789Z"));
        // All nine fraction digits are written, followed by "Z".
        assertEquals("2024-07-15T12:34:56.123456789Z", Nanoval.formatUtc(nanoval));
        assertEquals(Nanoval.toInstant(nanoval), Nanoval.parseUtc(Nanoval.formatUtc(nanoval)));
        assertEquals(Nanoval.toInstant(nanoval), Nanoval.parseLocal(Nanoval.formatLocal(nanoval)));
        assertEquals(Nanoval.toInstant(nanoval), Nanoval.parseTlp(Nanoval.formatTlp(nanoval)));
        // The UTC parser accepts only the "Z" suffix, not an equivalent "+00:00" offset.
        assertThrows(DateTimeParseException.class,
                     () -> Nanoval.parseUtc("2024-07-15T12:34:56.123456789+00:00"));
    }
}
