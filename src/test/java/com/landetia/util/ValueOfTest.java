/*
 * Tests ValueOf's static helpers. They parse strings into booleans, doubles, ints, longs and
 * strings, returning the default for null or unparsable input. They also read those types from
 * Properties keys, and unbox Boolean and Number values with a default for null.
 */
package com.landetia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class ValueOfTest
{

    @Test
    void parsesStringsAndKeepsDefaultWhenUnparsable()
    {
        // Booleans match regardless of case, but "yes" is not accepted and gives the null default.
        assertEquals(Boolean.TRUE, ValueOf.getBoolean("TRUE", null));
        assertEquals(Boolean.FALSE, ValueOf.getBoolean("false", true));
        assertNull(ValueOf.getBoolean("yes", null));
        // Surrounding spaces are tolerated for doubles; for integers the leading space in " 5"
        // makes parsing fail, so the default 7 comes back.
        assertEquals(2.5, ValueOf.getDouble(" 2.5 ", 0.0));
        assertEquals(1.0, ValueOf.getDouble("x", 1.0));
        assertEquals(42, ValueOf.getInteger("42", 0));
        assertEquals(7, ValueOf.getInteger(" 5", 7));
        // 3,000,000,000 exceeds the int range and parses only as a long.
        assertEquals(3000000000L, ValueOf.getLong("3000000000", 0L));
        assertEquals(9L, ValueOf.getLong(null, 9L));
        assertEquals("d", ValueOf.getString(null, "d"));
        assertEquals("s", ValueOf.getString("s", "d"));
    }

    @Test
    void readsPropertiesWithDefaultForMissingKey()
    {
        Properties props = new Properties();
        props.setProperty("b", "true");
        props.setProperty("d", "1.5");
        props.setProperty("i", "3");
        props.setProperty("l", "4");
        assertEquals(Boolean.TRUE, ValueOf.getBoolean(props, "b", false));
        assertEquals(1.5, ValueOf.getDouble(props, "d", 0.0));
        assertEquals(3, ValueOf.getInteger(props, "i", 0));
        assertEquals(4L, ValueOf.getLong(props, "l", 0L));
        // A missing key falls back to the default.
        assertEquals(-1, ValueOf.getInteger(props, "missing", -1));
    }

    @Test
    void unboxesWithDefaultForNull()
    {
        assertEquals(true, ValueOf.booleanValue(null, true));
        assertEquals(false, ValueOf.booleanValue(Boolean.FALSE, true));
        // doubleValue widens the Integer 3, and intValue truncates 3.7 to 3 instead of rounding.
        assertEquals(3.0, ValueOf.doubleValue(3, 0.0));
        assertEquals(3, ValueOf.intValue(3.7, 0));
        assertEquals(9L, ValueOf.longValue(null, 9L));
    }

}
