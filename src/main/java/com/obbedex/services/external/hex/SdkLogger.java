/*
 * Thin wrappers over Android's Log. Messages go at debug or verbose level under the caller's tag,
 * and throwables go at error level under the fixed tag ObbedexSdk.
 */
package com.obbedex.services.external.hex;

import android.util.Log;

public final class SdkLogger {

    private static final String TAG = "ObbedexSdk";

    private SdkLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Handler arguments, logged at verbose level. */
    public static void logArgs(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logThrowable(Throwable throwable) {
        // String.valueOf gives "null" for a null throwable instead of throwing.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
