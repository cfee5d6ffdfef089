/*
 * Hosts the Unity player and relays each lifecycle callback it overrides, plus activity results
 * and new intents, to OasisUnityBridge. It registers itself as the bridge's host in onCreate and
 * again in onResume. Two static volatile flags are shared by every instance: sIsAlive spans
 * onCreate to onDestroy, and sChannelUiShowing is set from outside through setChannelUiShowing.
 * While that flag is set, resume and pause send host messages to the Unity object "OasisSDK" and
 * the back key does nothing. Otherwise a back press becomes one "OnAndroidBackPressed" message, at
 * most one per 800 ms, and deep links delivered through onNewIntent are passed to
 * "DeepLinkHandler".
 */
package com.lannorio.unity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class OasisCustomMainActivity extends UnityPlayerActivity {

    /**
     * Intent extra read only in onCreate, where its value is logged and not otherwise used.
     */
    private static final String EXTRA_WX_RETURN_SOURCE = "wx_return_source";

    /**
     * Set true after super.onCreate and false after super.onDestroy; being static, it reflects
     * whichever instance ran last if two overlap.
     */
    private static volatile boolean sIsAlive = false;
    private static volatile boolean sChannelUiShowing = false;
    /**
     * Wall-clock time of the last exit prompt that passed the throttle; starting at 0 lets the
     * first press through.
     */
    private long mLastExitPromptAtMs = 0L;

    public static boolean isAlive() {
        return sIsAlive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sIsAlive = true;

        String wxSource = getIntent() != null
                ? getIntent().getStringExtra(EXTRA_WX_RETURN_SOURCE)
                : null;
        Log.i("OasisMain", "onCreate wxSource=" + wxSource);

        // Registered before the bridge's onCreate, and again in onResume, so the most recently
        // resumed instance is the last one passed to setHostActivity.
        OasisUnityBridge.setHostActivity(this);
        OasisUnityBridge.onCreate(this);
        // A deep link present at launch is only logged here; only links arriving through
        // onNewIntent are sent to Unity.
        Uri deepLink = getIntent() != null ? getIntent().getData() : null;
        if (deepLink != null) {
            Log.i("DeepLink", "onCreate deepLink=" + deepLink);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        OasisUnityBridge.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        OasisUnityBridge.onRestart(this);
    }

    public static void setChannelUiShowing(boolean showing) {
        sChannelUiShowing = showing;
    }

    @Override
    protected void onResume() {
        super.onResume();
        OasisUnityBridge.setHostActivity(this);
        OasisUnityBridge.onResume(this);
        if (sChannelUiShowing) {
            try {
                UnityPlayer.UnitySendMessage("OasisSDK", "OnChannelHostResumed", "");
            } catch (Exception e) {
                Log.w("OasisMain", "OnChannelHostResumed failed", e);
            }
        }
    }

    @Override
    protected void onPause() {
        // The channel message goes out before the bridge and the superclass pause, the reverse of
        // the order used in onResume.
        if (sChannelUiShowing) {
            try {
                UnityPlayer.UnitySendMessage("OasisSDK", "OnChannelHostPaused", "");
            } catch (Exception e) {
                Log.w("OasisMain", "OnChannelHostPaused failed", e);
            }
        }
        OasisUnityBridge.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        OasisUnityBridge.onStop(this);
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        OasisUnityBridge.onNewIntent(intent);
        Uri deepLink = intent != null ? intent.getData() : null;
        if (deepLink != null) {
            notifyUnityDeepLink(deepLink.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OasisUnityBridge.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        OasisUnityBridge.onDestroy(this);
        super.onDestroy();
        sIsAlive = false;
    }

    @Override
    public void onBackPressed() {
        if (sChannelUiShowing) {
            return;
        }
        showExitConfirm();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key are consumed, and the prompt fires only on
        // ACTION_UP, so one press yields one attempt.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (sChannelUiShowing) {
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                showExitConfirm();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void showExitConfirm() {
        long now = System.currentTimeMillis();
        // Throttle example: a prompt at 10,000 ms stores that time; a press at 10,500 gives 500 <
        // 800 and is dropped, while one at 10,900 passes. A clock set backwards gives a negative
        // gap, which also drops presses until the clock is 800 ms past the stored time.
        if (now - mLastExitPromptAtMs < 800) {
            return;
        }
        mLastExitPromptAtMs = now;

        try {
            UnityPlayer.UnitySendMessage("OasisSDK", "OnAndroidBackPressed", "");
        } catch (Exception e) {
            Log.e("OasisMain", "showExitConfirm failed", e);
        }
    }

    private void notifyUnityDeepLink(String deepLink) {
        try {
            UnityPlayer.UnitySendMessage("DeepLinkHandler", "OnDeepLinkActivated", deepLink);
        } catch (Exception e) {
            Log.w("OasisMain", "notifyUnityDeepLink failed", e);
        }
    }

    /**
     * Picks the package-info call by API level (a flags object from 33, the long version code from
     * 28, the int versionCode before that) and returns the number as a string; any failure returns
     * "1".
     */
    public String getVersionCode() {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                return String.valueOf(getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.PackageInfoFlags.of(0))
                        .getLongVersionCode());
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return String.valueOf(getPackageManager()
                        .getPackageInfo(getPackageName(), 0)
                        .getLongVersionCode());
            }
            return String.valueOf(getPackageManager()
                    .getPackageInfo(getPackageName(), 0)
                    .versionCode);
        } catch (Exception e) {
            return "1";
        }
    }
}
