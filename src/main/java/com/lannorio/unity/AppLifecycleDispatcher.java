/*
 * Forwards every Activity lifecycle callback in the process to a Unity GameObject through
 * UnityPlayer.UnitySendMessage. It also turns a count of started activities into app-level
 * OnAppForeground and OnAppBackground events. One shared instance is registered with the
 * Application, which AppLifecycleInitProvider does, so the counter and the foreground flag are
 * process-wide state. The target object and the fallback method are static and can be changed at
 * any time through setUnityCallbackObject. Each message carries the Activity's simple class name
 * as its string argument, and a send that fails because Unity is not loaded yet is logged and
 * dropped, not queued.
 */
package com.lannorio.unity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Application 级生命周期分发器，通过 ContentProvider 自动注册。
 */
public class AppLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppLifecycle";

    /**
     * Eager singleton, so the provider and any other caller get the same counter and flag.
     */
    private static final AppLifecycleDispatcher INSTANCE = new AppLifecycleDispatcher();

    /**
     * These defaults apply until setUnityCallbackObject replaces them; because they are static, a
     * change affects every later notification.
     */
    private static String sUnityGameObject = "SDKAdpater";
    private static String sUnityFallbackMethodName = "OnAppLifecycle";

    /**
     * Number of activities currently between onActivityStarted and onActivityStopped; it is
     * clamped at zero in onActivityStopped, so an unmatched stop cannot drive it negative.
     */
    private int startedCount = 0;
    /**
     * Set on the 0→1 transition and cleared on the drop to 0, so each app-level event is sent once
     * per transition.
     */
    private boolean isForeground = false;

    private AppLifecycleDispatcher() {}

    public static AppLifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * 设置 Unity 接收方。method 必须是 C# 侧 GameObject 上一个接收一个 string 参数的方法。
     * @param gameObject UnityPlayer 中 GameObject 名字
     * @param fallbackMethod 缺省时 fallback 使用的 method
     */
    public static void setUnityCallbackObject(String gameObject, String fallbackMethod) {
        // Null or empty arguments keep the current value, so a caller can change just one of the
        // two; for example, setUnityCallbackObject(null, "Foo") keeps the object name and only
        // swaps the fallback.
        if (gameObject != null && !gameObject.isEmpty()) {
            sUnityGameObject = gameObject;
        }
        if (fallbackMethod != null && !fallbackMethod.isEmpty()) {
            sUnityFallbackMethodName = fallbackMethod;
        }
        Log.i(TAG, "Unity callback target set: " + sUnityGameObject + ", fallback=" + sUnityFallbackMethodName);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated activity=" + getActivityLabel(activity)
                + ", hasSavedState=" + (savedInstanceState != null)
                + ", startedCount=" + startedCount
                + ", isForeground=" + isForeground);
        notifyUnity("OnActivityCreated", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The increment and the foreground test form one locked step, paired with the same lock in
        // onActivityStopped.
        synchronized (this) {
            Log.i(TAG, "onActivityStarted activity=" + getActivityLabel(activity)
                    + ", startedCount(before)=" + startedCount
                    + ", isForeground(before)=" + isForeground);
            startedCount += 1;
            // Foreground fires only on the first start: starting A moves the count from 0 to 1 and
            // sends OnAppForeground, while starting B on top of A moves it to 2 and sends nothing.
            if (!isForeground && startedCount == 1) {
                isForeground = true;
                notifyUnity("OnAppForeground", activity);
            }
            Log.i(TAG, "onActivityStarted activity=" + getActivityLabel(activity)
                    + ", startedCount(after)=" + startedCount
                    + ", isForeground(after)=" + isForeground);
        }
        // Sent outside the lock and after any OnAppForeground, so Unity receives the app event
        // before the per-activity event.
        notifyUnity("OnActivityStarted", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i(TAG, "onActivityResumed activity=" + getActivityLabel(activity)
                + ", startedCount=" + startedCount
                + ", isForeground=" + isForeground);
        notifyUnity("OnActivityResumed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i(TAG, "onActivityPaused activity=" + getActivityLabel(activity)
                + ", startedCount=" + startedCount
                + ", isForeground=" + isForeground);
        notifyUnity("OnActivityPaused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (this) {
            Log.i(TAG, "onActivityStopped activity=" + getActivityLabel(activity)
                    + ", isChangingConfigurations=" + activity.isChangingConfigurations()
                    + ", startedCount(before)=" + startedCount
                    + ", isForeground(before)=" + isForeground);
            if (startedCount > 0) {
                startedCount -= 1;
            }
            // During a configuration change such as rotation, the drop to zero is not reported.
            // isForeground stays true, so when the recreated activity starts, the count returns to
            // 1 without a second foreground event.
            if (!activity.isChangingConfigurations() && isForeground && startedCount == 0) {
                isForeground = false;
                notifyUnity("OnAppBackground", activity);
            }
            Log.i(TAG, "onActivityStopped activity=" + getActivityLabel(activity)
                    + ", startedCount(after)=" + startedCount
                    + ", isForeground(after)=" + isForeground);
        }
        // Sent after any OnAppBackground, mirroring the order used in onActivityStarted.
        notifyUnity("OnActivityStopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i(TAG, "onActivitySaveInstanceState activity=" + getActivityLabel(activity)
                + ", hasOutState=" + (outState != null)
                + ", startedCount=" + startedCount
                + ", isForeground=" + isForeground);
        notifyUnity("OnActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i(TAG, "onActivityDestroyed activity=" + getActivityLabel(activity)
                + ", startedCount=" + startedCount
                + ", isForeground=" + isForeground);
        notifyUnity("OnActivityDestroyed", activity);
    }

    private void notifyUnity(String method, Activity activity) {
        // A null activity is reported as "unknown".
        String param = activity != null ? activity.getClass().getSimpleName() : "unknown";
        // Backslashes are doubled before quotes are escaped; reversing the order would double the
        // backslash added in front of each quote.
        param = escape(param);
        // Every caller in this class passes a literal non-empty name, so the fallback is used only
        // if a null or empty method name ever reaches here.
        String targetMethod = (method == null || method.isEmpty()) ? sUnityFallbackMethodName : method;
        Log.i(TAG, "Notify Unity method=" + targetMethod
                + ", activity=" + param);
        try {
            // Only Exception is caught, so an Error thrown by the native call, such as
            // UnsatisfiedLinkError, still propagates to the lifecycle callback.
            UnityPlayer.UnitySendMessage(sUnityGameObject, targetMethod, param);
        } catch (Exception e) {
            // Unity 未就绪时忽略
            Log.w(TAG, "UnitySendMessage failed, Unity may be not ready yet", e);
        }
    }

    private String escape(String value) {
        if (value == null) return "";
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private String getActivityLabel(Activity activity) {
        if (activity == null) return "null";
        // The identity hash tells two live instances of the same class apart in the logs, for
        // example "MainActivity@" followed by a hex number.
        return activity.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }
}
