/*
 * Turns nullable boxed values and optional strings, including Properties entries, into typed
 * values, returning a caller-given default when the input is null, unrecognised or unparsable.
 * Each Properties overload looks up the key and hands the result to the matching String method, so
 * both follow the same fallback rules.
 */
package com.landetia.util;

import java.util.Properties;

/**
 * This class contains utilities for finding typed values in generic containers
 */
public final class ValueOf
{

    private ValueOf()
    {
    }

    public static boolean booleanValue(Boolean from, boolean defValue)
    {
        return (from != null) ? from.booleanValue() : defValue;
    }

    public static double doubleValue(Number from, double defValue)
    {
        return (from != null) ? from.doubleValue() : defValue;
    }

    public static Boolean getBoolean(String sval, Boolean defValue)
    {
        Boolean value = defValue;
        // Only "true" or "false" in any letter case are recognised; anything else, such as "yes"
        // or "1", leaves defValue.
        if (sval != null) {
            if (sval.equalsIgnoreCase("true")) {
                value = Boolean.TRUE;
            }
            else if (sval.equalsIgnoreCase("false")) {
                value = Boolean.FALSE;
            }
        }
        return value;
    }

    public static Boolean getBoolean(Properties props, String key, Boolean defVal)
    {
        // getProperty gives null for a missing key, so a missing key yields defVal; props itself
        // must not be null.
        return getBoolean(props.getProperty(key),
                          defVal);
    }

    public static Double getDouble(String sval, Double defValue)
    {
        Double value = defValue;
        if (sval != null) {
            try {
                // parseDouble accepts forms like "1e3" or "NaN"; a NumberFormatException is caught
                // below and the default kept.
                value = Double.parseDouble(sval);
            }
            catch (RuntimeException rte) {
                // unparsable: keep the default
            }
        }
        return value;
    }

    public static Double getDouble(Properties props, String key, Double defVal)
    {
        return getDouble(props.getProperty(key),
                         defVal);
    }

    public static Integer getInteger(String sval, Integer defValue)
    {
        Integer value = defValue;
        if (sval != null) {
            try {
                // parseInt does not trim, so " 42" keeps defValue; out-of-range text such as
                // "3000000000" also keeps it.
                value = Integer.parseInt(sval);
            }
            catch (RuntimeException rte) {
                // unparsable: keep the default
            }
        }
        return value;
    }

    public static Integer getInteger(Properties props, String key, Integer defVal)
    {
        return getInteger(props.getProperty(key),
                          defVal);
    }

    public static Long getLong(String sval, Long defValue)
    {
        Long value = defValue;
        if (sval != null) {
            try {
                // As with getInteger, untrimmed or out-of-range text keeps defValue.
                value = Long.parseLong(sval);
            }
            catch (RuntimeException rte) {
                // unparsable: keep the default
            }
        }
        return value;
    }

    public static Long getLong(Properties props, String key, Long defVal)
    {
        return getLong(props.getProperty(key),
                       defVal);
    }

    public static String getString(String sval, String defValue)
    {
        // An empty string is returned as is, not replaced by the default.
        return (sval == null) ? defValue : sval;
    }

    public static int intValue(Number from, int defValue)
    {
        // intValue narrows, so a Long of 4294967297 becomes 1.
        return (from != null) ? from.intValue() : defValue;
    }

    public static long longValue(Number from, long defValue)
    {
        return (from != null) ? from.longValue() : defValue;
    }

}
