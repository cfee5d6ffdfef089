/*
 * Stand-in for the Unity engine's player (not served here): a message to the C# side is
 * logged with tag "Unity" as object.method(arg), so a run shows what Unity would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
