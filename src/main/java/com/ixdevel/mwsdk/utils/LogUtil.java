/*
 * Log helper: joins the given values with spaces and writes them through android.util.Log under
 * the tag.
 */
package com.ixdevel.mwsdk.utils;

import android.util.Log;

import java.util.Arrays;

public class LogUtil {

    public static void d(String tag, Object... args) {
        Log.d(tag, join(args));
    }

    /**
     * Works like d: the args array is passed on as the varargs array itself, not wrapped as a
     * single element.
     */
    public static void debug(String tag, Object... args) {
        d(tag, args);
    }

    public static void e(String tag, Object... args) {
        Log.e(tag, join(args));
    }

    /**
     * This overload is chosen when the first argument is a Throwable, so the stack trace is logged
     * after the joined text.
     */
    public static void e(Throwable throwable, String tag, Object... args) {
        Log.e(tag, join(args), throwable);
    }

    private static String join(Object[] args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Arrays here is java.util.Arrays, brought in by the import, not this package's class.
            // For example, join("init", new int[]{1, 2}, null) gives "init [1, 2] null".
            builder.append(arg instanceof int[] ? Arrays.toString((int[]) arg)
                    : arg instanceof Object[] ? Arrays.toString((Object[]) arg) : String.valueOf(arg));
        }
        return builder.toString();
    }
}
