/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class OasisSDK {

    /** Receives the adapter's results (what=1 login, what=2 pay callback) and logs them. */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.i("OasisSDK", "what=" + msg.what + " obj=" + msg.obj);
        }
    };

    /** Set by the game. */
    public static UserListener userlistenerinfo;
}
