/*
 * Stand-in for the channel's account server and statistics (not served here).
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** SDK init: once it has run, the account server takes SMS requests. */
public final class SdkInitializer {

    private static boolean sInitialized;

    public interface Callback {
        void onReady(String code);

        void onFail(int code, String msg);
    }

    private SdkInitializer() {
    }

    static boolean isInitialized() {
        return sInitialized;
    }

    public static void initialize(Activity activity, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitialized = true;
            callback.onReady("0");
        });
    }
}
