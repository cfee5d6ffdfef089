/*
 * Receives a deep-link Intent, decides whether the game is already running, passes the URL on and
 * then finishes itself. The app counts as running when any listed main activity class loads and
 * its static isAlive() returns true by reflection. In that case, the URL goes as Intent data to
 * the first loadable main class, which is brought to the front. Otherwise, the first loadable
 * splash class is started in a fresh task with the URL under EXTRA_DEEP_LINK_URL.
 */
package com.lannorio.unity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * 深链跳转 Activity。
 * <ul>
 *   <li>app 已运行：通过 isAlive() 判断，转发到 Main Activity</li>
 *   <li>app 未启动：找到 Splash Activity，带 deep_link_url extra 拉起</li>
 *   <li>Activity 类不存在：打印错误日志，finish</li>
 * </ul>
 */
public class DeepLinkActivity extends Activity {

    private static final String TAG = "DeepLink";

    /**
     * Key under which the URL is handed to the splash class on a cold start; the receiving side
     * must read the same name.
     */
    public static final String EXTRA_DEEP_LINK_URL = "deep_link_url";

    /** app 已运行时转发的 Main Activity。 */
    private static final String[] MAIN_ACTIVITY_CLASSES = {
            "com.lannorio.unity.CustomMainActivity",
            "com.lannorio.unity.OasisCustomMainActivity",
    };

    /** 冷启动时拉起的 Splash Activity。 */
    private static final String[] SPLASH_ACTIVITY_CLASSES = {
            "com.lannorio.unity.CustomSplashActivity",
            "com.lannorio.unity.OasisSplashActivity",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered to an existing instance is handled exactly like the first one.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A null intent, or one without a data URI, ends the activity without forwarding anything.
        if (intent == null) {
            finish();
            return;
        }

        Uri data = intent.getData();
        String url = data != null ? data.toString() : null;
        Log.i(TAG, "handleIntent: url=" + url);

        if (url == null || url.isEmpty()) {
            finish();
            return;
        }

        boolean alive = isAnyMainAlive();

        if (alive) {
            // app 已启动：转发到 Main
            Class<?> mainClass = resolveClass(MAIN_ACTIVITY_CLASSES);
            if (mainClass == null) {
                Log.e(TAG, "main activity class missing");
                finish();
                return;
            }
            Log.i(TAG, "app is alive, forwarding to " + mainClass.getName());
            Intent forward = new Intent(this, mainClass);
            forward.setData(Uri.parse(url));
            // SINGLE_TOP delivers the link to an instance already on top through onNewIntent, and
            // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
            forward.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(forward);
        } else {
            // app 未启动：拉起 Splash Activity，带 deep_link_url extra
            Class<?> splashClass = resolveClass(SPLASH_ACTIVITY_CLASSES);
            if (splashClass == null) {
                Log.e(TAG, "splash activity class missing");
                finish();
                return;
            }
            Log.i(TAG, "app not alive, starting from " + splashClass.getName());
            Intent forward = new Intent(this, splashClass);
            forward.putExtra(EXTRA_DEEP_LINK_URL, url);
            // NEW_TASK together with CLEAR_TASK makes the splash activity the root of a fresh task
            // and discards whatever the task held.
            forward.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(forward);
        }

        // Reached on both successful branches; every error path also finishes, so this activity
        // never stays on screen.
        finish();
    }

    /**
     * A missing class, a missing or non-static isAlive (invoke with null then throws), or a result
     * that is not Boolean true all count as not alive, and the next name is tried.
     */
    private static boolean isAnyMainAlive() {
        for (String className : MAIN_ACTIVITY_CLASSES) {
            try {
                Class<?> clazz = Class.forName(className);
                Object result = clazz.getMethod("isAlive").invoke(null);
                if (result instanceof Boolean && (Boolean) result) {
                    return true;
                }
            } catch (Throwable ignored) {
                // 未注册或反射失败
            }
        }
        return false;
    }

    /**
     * Returns the first name that loads, or null when none does.
     */
    private static Class<?> resolveClass(String[] classNames) {
        for (String className : classNames) {
            try {
                return Class.forName(className);
            } catch (Throwable ignored) {
                // 未注册
            }
        }
        return null;
    }
}
