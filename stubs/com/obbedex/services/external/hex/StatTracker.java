/*
 * Stand-in for the channel's account server and statistics (not served here).
 */
package com.obbedex.services.external.hex;

import android.util.Log;

public final class StatTracker {

    private StatTracker() {
    }

    public static void track(String event) {
        Log.i("StatTracker", event);
    }
}
