/*
 * Stand-in for the reward-ad SDK (ads are not rebuilt here): loading always delivers an ad, and
 * showing it plays it to the end with its reward.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
