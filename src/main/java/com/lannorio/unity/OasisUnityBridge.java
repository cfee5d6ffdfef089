/*
 * Passes each lifecycle callback of the Unity host activity unchanged to the channel adapter's
 * instance for that activity, and records the player's privacy choice. setHostActivity must run
 * before agreePrivacy or rejectPrivacy for the choice to reach the host's preferences. Without it,
 * only Unity hears of the choice. Either way Unity's OasisSDK object then gets OnPrivacyAgreed or
 * OnPrivacyRejected with an empty argument.
 */
package com.lannorio.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syrorix.sdk.Fgysdk;
import com.unity3d.player.UnityPlayer;

/**
 * Unity 宿主 Activity 与渠道适配层 (Fgysdk) 之间的桥：生命周期原样转交，隐私选择落盘并通知 Unity。
 */
public final class OasisUnityBridge {

    private static final String TAG = "OasisUnityBridge";

    /**
     * Null until setHostActivity is called; nothing here clears it. It is volatile, so a privacy
     * choice made on another thread sees the latest host.
     */
    private static volatile Activity sHostActivity;

    /**
     * Static members only; no instances.
     */
    private OasisUnityBridge() {
    }

    public static void setHostActivity(Activity activity) {
        sHostActivity = activity;
    }

    public static void onCreate(Activity activity) {
        Fgysdk.getInstatnce(activity).onCreate(activity);
    }

    public static void onStart(Activity activity) {
        Fgysdk.getInstatnce(activity).onStart(activity);
    }

    public static void onRestart(Activity activity) {
        Fgysdk.getInstatnce(activity).onRestart(activity);
    }

    public static void onResume(Activity activity) {
        Fgysdk.getInstatnce(activity).onResume(activity);
    }

    public static void onPause(Activity activity) {
        Fgysdk.getInstatnce(activity).onPause(activity);
    }

    public static void onStop(Activity activity) {
        Fgysdk.getInstatnce(activity).onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        Fgysdk.getInstatnce(activity).onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
        // Unlike the other callbacks, this one goes to a static adapter method and needs no
        // activity.
        Fgysdk.onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Fgysdk.getInstatnce(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void agreePrivacy() {
        savePrivacyChoice(true, "OnPrivacyAgreed");
    }

    public static void rejectPrivacy() {
        savePrivacyChoice(false, "OnPrivacyRejected");
    }

    /**
     * Stored in the host activity's preferences; without a host only Unity is told.
     */
    private static void savePrivacyChoice(boolean agreed, String unityMethod) {
        // Read once into a local, so the null check and the write use the same host even if
        // another thread replaces it.
        Activity host = sHostActivity;
        if (host != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            host.getSharedPreferences(OasisConfig.PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(OasisConfig.KEY_PRIVACY_AGREED, agreed)
                    .apply();
        } else {
            Log.w(TAG, "no host activity, privacy choice not stored");
        }
        // Sent whether or not the choice was stored.
        UnityPlayer.UnitySendMessage("OasisSDK", unityMethod, "");
    }
}
