package com.landetia.time;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/**
 * This class contains utility functions for working with "nanoval" time
 * stamps. A "nanoval" is a nanosecond-resolution time stamp that is
 * interpreted as an unsigned number of nanoseconds since 1970-01-01 00:00Z.
 */
public final class Nanoval
{
    /**
     * The number of nanoseconds in one second.
     */
    public static final long NANOS_PER_SEC      = 1000000000L;
    /**
     * The number of nanoseconds in one millisecond.
     */
    public static final long NANOS_PER_MILLI    = 1000000L;
    /**
     * The maximum number of milliseconds since 1970 that can be represented as
     * a nanoval.
     */
    public static final long MAX_MILLIS         = Long.divideUnsigned(0xFFFFFFFFFFFFFFFFL,
                                                                      NANOS_PER_MILLI);
    /**
     * The minimum number of seconds that can be represented as a nanoval.
     */
    public static final long MIN_SECS           = 0;
    /**
     * The maximum number of seconds that can be represented as a nanoval.
     */
    public static final long MAX_SECS           = Long.divideUnsigned(0xFFFFFFFFFFFFFFFFL,
                                                                      NANOS_PER_SEC);
    /**
     * The minimum number of milliseconds since 1970 that can be represented as
     * a nanoval.
     */
    public static final long MIN_MILLIS         = 0;
    /**
     * An Instant value that represents the earliest representable nanoval.
     */
    public static final Instant MIN_INSTANT;
    /**
     * An Instant value that represents the latest representable nanoval.
     */
    public static final Instant MAX_INSTANT;
    /**
     * A DateTimeFormatter that formats and parses local date times with
     * nanosecond precision in "yyyy-MM-dd HH:mm:ss.SSSSSSSSS" form.
     */
    static final DateTimeFormatter TLP_FORMAT;
    /**
     * The DateTimeFormatter that formats and parses UTC date times with
     * nanosecond precision in "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'" form.
     */
    private static final DateTimeFormatter UTC_FORMAT;
    /**
     * LOCAL_PARSE has no zone, so a parsed string must carry its own offset (pattern letter Z,
     * e.g. "+0200"). LOCAL_FORMAT adds the default zone because an Instant has no date fields and
     * cannot be formatted without one.
     */
    private static final DateTimeFormatter LOCAL_FORMAT;
    private static final DateTimeFormatter LOCAL_PARSE;

    static {
        // The default zone is read once, at class initialisation. Later changes to the JVM default
        // zone do not affect the local and TLP formats.
        ZoneId def = ZoneId.systemDefault();
        ZoneId utc = ZoneId.of("UTC");
        String pattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSSSSSSSSZ";
        LOCAL_PARSE = DateTimeFormatter.ofPattern(pattern);
        LOCAL_FORMAT = LOCAL_PARSE.withZone(def);
        pattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSSSSSSSS'Z'";
        // The trailing 'Z' is literal text, not an offset. withZone(utc) is what makes formatting
        // print UTC and lets parsed text resolve to an Instant.
        UTC_FORMAT = DateTimeFormatter.ofPattern(pattern)
                                      .withZone(utc);
        pattern = "yyyy'-'MM'-'dd' 'HH':'mm':'ss'.'SSSSSSSSS";
        // The text has no offset, so parsing resolves it in the default zone. Within a
        // daylight-saving overlap the same text names two instants.
        TLP_FORMAT = DateTimeFormatter.ofPattern(pattern)
                                      .withZone(def);
        MIN_INSTANT = Instant.ofEpochSecond(0, 0);
        // 0xFFFFFFFFFFFFFFFF read unsigned is 2^64-1 = 18446744073709551615 ns, which splits into
        // 18446744073 s and 709551615 ns.
        MAX_INSTANT = Instant.ofEpochSecond(MAX_SECS,
                                            Long.remainderUnsigned(0xFFFFFFFFFFFFFFFFL,
                                                                   NANOS_PER_SEC));
    }

    /**
     * Holds only static helpers and cannot be instantiated.
     */
    private Nanoval()
    {
    }

    /**
     * Formats an Instant value to a string containing the nanosecond precision
     * time in local time, followed by the UTC offset of the default time zone.
     * This is the format that {@link Nanoval#parseLocal(String)} is designed
     * to parse.
     *
     * @param time - the instant to print
     *
     * @return a string containing "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSSZ"
     */
    public static String formatLocal(Instant time)
    {
        return LOCAL_FORMAT.format(time);
    }

    /**
     * Formats a nanoval to a string containing the nanosecond precision
     * time in local time, followed by the UTC offset of the default time zone.
     * This is the format that {@link Nanoval#parseLocal(String)} is designed
     * to parse.
     *
     * @param nanoval - the time stamp to print
     *
     * @return a string containing "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSSZ"
     */
    public static String formatLocal(long nanoval)
    {
        Instant time = toInstant(nanoval);
        return formatLocal(time);
    }

    /**
     * Formats an Instant value to a string containing the nanosecond precision
     * time in local time. This format is not valid for the LocalDateTime parse
     * methods, but should be viewed as "human-readable", but it does contain
     * all relevant details about the instant.
     *
     * @param time - the instant to print
     *
     * @return a string containing "yyyy-MM-dd HH:mm:ss.SSSSSSSSS"
     */
    public static String formatTlp(Instant time)
    {
        return TLP_FORMAT.format(time);
    }

    /**
     * Formats a nanoval to a string containing the nanosecond precision
     * time in local time. This format is not valid for the LocalDateTime parse
     * methods, but should be viewed as "human-readable", but it does contain
     * all relevant details about the instant.
     *
     * @param nanoval - the time stamp to format
     *
     * @return a string containing "yyyy-MM-dd HH:mm:ss.SSSSSSSSS"
     */
    public static String formatTlp(long nanoval)
    {
        Instant time = toInstant(nanoval);
        return formatTlp(time);
    }

    /**
     * Formats an Instant value to a string containing the nanosecond precision
     * time in UTC. This is the format that {@link Nanoval#parseUtc(String)} is
     * designed to parse.
     *
     * @param time - the instant to print
     *
     * @return the UTC date-time in "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'" format.
     */
    public static String formatUtc(Instant time)
    {
        return UTC_FORMAT.format(time);
    }

    /**
     * Formats a nanoval to a string containing the nanosecond precision
     * time in UTC. This is the format that {@link Nanoval#parseUtc(String)} is
     * designed to parse.
     *
     * @param nanoval - the time stamp to format
     *
     * @return a string containing "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'"
     */
    public static String formatUtc(long nanoval)
    {
        Instant time = toInstant(nanoval);
        return formatUtc(time);
    }

    /**
     * Converts a date to a nanoval.
     *
     * @param date
     *            the date to convert
     *
     * @return a long value that holds the unsigned nanoval
     *
     * @exception IllegalArgumentException
     *                if the date is before 1970-01-01Z, or after 2554-07-21 23:34:33.709 UTC.
     */
    public static long fromDate(Date date) throws IllegalArgumentException
    {
        // A null date throws NullPointerException here.
        long millis = date.getTime();
        return fromMillis(millis);
    }

    /**
     * Converts an Instant to a nanoval.
     *
     * @param time
     *            the instant to convert
     *
     * @return a long value that holds the unsigned nanoval
     *
     * @exception IllegalArgumentException
     *                if the date is before 1970-01-01Z, or after 2554-07-21 23:34:33.709551615 UTC.
     */
    public static long fromInstant(Instant time) throws IllegalArgumentException
    {
        long secs = time.getEpochSecond();
        int nanos = time.getNano();
        // The nano field of an Instant is always 0..999,999,999, so only the last whole second
        // (MAX_SECS) needs the extra check against 709551615.
        if ((secs < MIN_SECS)
                || (secs > MAX_SECS)
                || ((secs == MAX_SECS) && (nanos > 709551615))) {
            throw new IllegalArgumentException("Instant contained time stamp ("
                    + time + ") that can not be held in a nanoval");
        }
        // For instants after about 2262 the sum exceeds Long.MAX_VALUE and wraps negative. The bit
        // pattern is still the correct unsigned count, e.g. MAX_INSTANT gives -1.
        return (secs * NANOS_PER_SEC) + nanos;
    }

    /**
     * Converts a millisecond value to a nanoval
     *
     * @param millis
     *            the millisecond value
     *
     * @return a long value that holds the unsigned nanoval
     *
     * @exception IllegalArgumentException
     *                if the value is negative or greater than {@link #MAX_MILLIS}.
     */
    public static long fromMillis(long millis) throws IllegalArgumentException
    {
        if (millis < 0) {
            throw new IllegalArgumentException("Negative millisecond values can not be converted to nanoval times");
        }
        if (millis > MAX_MILLIS) {
            throw new IllegalArgumentException("Millisecond time stamp was too large to store in a nanoval");
        }
        // millis up to MAX_MILLIS (18446744073709) keeps the product within 64 unsigned bits.
        // Above 9223372036854 ms the signed result is negative but correct when read unsigned.
        return millis * NANOS_PER_MILLI;
    }

    /**
     * Returns the nanosecond portion of a nanoval.
     *
     * @param nanoval
     *            the time stamp
     *
     * @return the nanoseconds portion of the nanoval in the range
     *         {@code 0 - 999,999,999} nanoseconds
     */
    public static int getNanoOfSec(long nanoval)
    {
        // The unsigned remainder keeps nanovals stored as negative longs valid. The result is
        // below 10^9, so the int cast cannot lose bits.
        return (int)(Long.remainderUnsigned(nanoval, NANOS_PER_SEC));
    }

    /**
     * Returns the seconds portion of a nanoval.
     *
     * @param nanoval
     *            the time stamp
     *
     * @return the whole seconds since {@code 1970-01-01 00:00Z}
     */
    public static long getTimeSecs(long nanoval)
    {
        // This is unsigned division, so -1 yields 18446744073 rather than 0.
        return Long.divideUnsigned(nanoval, NANOS_PER_SEC);
    }

    /**
     * Reads the current time from {@link Instant#now()} and converts it to a
     * nanoval.
     *
     * @return the current time as a nanoval
     */
    public static long nowInstant()
    {
        Instant now = Instant.now();
        // Throws IllegalArgumentException if the system clock reads before 1970.
        return fromInstant(now);
    }

    /**
     * Reads the current time from {@link System#currentTimeMillis()} and
     * converts it to a nanoval with millisecond precision.
     *
     * @return the current time as a nanoval
     */
    public static long nowMillis()
    {
        long now = System.currentTimeMillis();
        // The sub-millisecond digits of the result are always zero.
        return fromMillis(now);
    }

    /**
     * Reads a nanosecond-formatted time string in the format used by
     * {@link Nanoval#formatLocal(Instant)}.
     *
     * @param timeStr
     *            the string to parse
     *
     * @return the Instant value that represents the time
     *
     * @exception java.time.format.DateTimeParseException
     *                if the string can not be parsed
     *
     * @see DateTimeFormatter#parse(CharSequence)
     */
    public static Instant parseLocal(String timeStr)
    {
        TemporalAccessor ta = LOCAL_PARSE.parse(timeStr);
        // The returned Instant is not range-checked. fromInstant rejects values outside the
        // nanoval range.
        return Instant.from(ta);
    }

    /**
     * Creates an Instant that represents a nanosecond-formatted time string in
     * the format produced by {@link Nanoval#formatTlp(Instant)}.
     *
     * @param timeStr
     *            a local time representation. The string must contain exactly the following format:
     *            {@code yyyy-MM-dd HH:mm:ss.SSSSSSSSS}; time zones can not be included (only
     *            <i>local</i> time is allowed)
     *
     * @return the Instant value that represents the time
     *
     * @exception java.time.format.DateTimeParseException
     *                if the string can not be parsed
     */
    public static Instant parseTlp(String timeStr)
            throws IllegalArgumentException
    {
        TemporalAccessor ta = TLP_FORMAT.parse(timeStr);
        // The default zone captured at class load supplies the offset, so the same text can give
        // different instants on hosts with different zones.
        return Instant.from(ta);
    }

    /**
     * Creates an Instant that represents a nanosecond-formatted time string in
     * the format produced by {@link Nanoval#formatUtc(Instant)}.
     *
     * @param timeStr
     *            an UTC time representation. The string must contain exactly the following format:
     *            {@code yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'}; only UTC ("Z") time zones are allowed.
     *
     * @return the Instant value that represents the time
     *
     * @exception java.time.format.DateTimeParseException
     *                if the string can not be parsed
     */
    public static Instant parseUtc(String timeStr)
            throws IllegalArgumentException
    {
        TemporalAccessor ta = UTC_FORMAT.parse(timeStr);
        // The literal 'Z' must be present. Other offset spellings such as "+00:00" fail to parse.
        return Instant.from(ta);
    }

    /**
     * Converts a nanoval to a date with an optional rounding.
     *
     * @param nanoval
     *            the time stamp
     * @param round
     *            {@code true} if the time stamp should be rounded, {@code false}
     *            if no rounding should be done
     *
     * @return the date that represents the time value
     */
    public static Date toDate(long nanoval, boolean round)
    {
        // Sub-millisecond precision is lost here; toMillis decides between truncating and
        // rounding.
        long millis = toMillis(nanoval, round);
        return new Date(millis);
    }

    /**
     * Converts a nanoval to an {@code Instant} value.
     *
     * @param nanoval
     *            the time stamp to convert
     *
     * @return the {@code Instant} that the nanoval represents
     */
    public static Instant toInstant(long nanoval)
    {
        long nanos = getNanoOfSec(nanoval);
        long timeSecs = getTimeSecs(nanoval);
        // Every 64-bit pattern maps to an Instant between MIN_INSTANT and MAX_INSTANT, so this
        // never throws.
        return Instant.ofEpochSecond(timeSecs, nanos);
    }

    /**
     * Converts a nanoval to milliseconds with an optional rounding operation.
     *
     * @param nanoval
     *            the nanoval to convert
     * @param round
     *            {@code true} if the result should be rounded, {@code false}
     *            if the result should be truncated
     *
     * @return the number of milliseconds since epoch that the nanoval represents
     */
    public static long toMillis(long nanoval, boolean round)
    {
        long millis = Long.divideUnsigned(nanoval, NANOS_PER_MILLI);
        // Rounds half up: 1,500,000 ns gives 2 ms with rounding and 1 ms without, and 1,499,999 ns
        // gives 1 ms either way. The increment cannot overflow because millis is at most
        // MAX_MILLIS.
        if (round
                && Long.remainderUnsigned(nanoval, NANOS_PER_MILLI) >= (NANOS_PER_MILLI / 2)) {
            ++millis;
        }

        return millis;
    }

}
