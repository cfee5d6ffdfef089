/*
 * Stand-in for the reward-ad SDK (ads are not rebuilt here): loading always delivers an ad, and
 * showing it plays it to the end with its reward.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    private static TTAdConfig sConfig;
    private static boolean sReady;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    /** Succeeds later on the main looper once init has given a config. */
    public static void start(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sReady = sConfig != null;
            if (sReady) {
                callback.success();
            } else {
                callback.fail(4000, "init first");
            }
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
