/*
 * Robolectric tests of the Unity host, read back through the log. Each message sent to Unity
 * appears under the tag Unity, and unity() and count() collect those lines. Before each test,
 * processStart resets process-wide statics by reflection and reruns the init provider, so no state
 * carries over between tests. The tests cover foreground and background, activity callbacks, cold
 * and warm deep links, the main activity's startup work, and the back key.
 */
package com.lannorio.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Lifecycle to Unity, deep links, the Unity host activity and its back key. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

    /** The messages that Unity received, as object.method(arg). */
    static List<String> unity() {
        // Keeps the messages in log order, so a test can compare whole sequences.
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Counts exact matches only; a message with a different argument is not counted.
     */
    static long count(String message) {
        return unity().stream().filter(message::equals).count();
    }

    @Before
    public void processStart() {
        // The dispatcher's started counter and foreground flag are static-like singleton state and
        // would leak into the next test.
        ReflectionHelpers.setField(AppLifecycleDispatcher.getInstance(), "startedCount", 0);
        ReflectionHelpers.setField(AppLifecycleDispatcher.getInstance(), "isForeground", false);
        // Also clears the alive flag and the channel UI flag, which decide how deep links and back
        // presses are handled.
        ReflectionHelpers.setStaticField(OasisCustomMainActivity.class, "sIsAlive", false);
        OasisCustomMainActivity.setChannelUiShowing(false);
        // Runs the provider as at process start, after the reset above.
        Robolectric.setupContentProvider(AppLifecycleInitProvider.class);
    }

    @Test
    public void lifecycleReachesUnityAndRotationIsNoBackground() {
        ActivityController<OasisCustomMainActivity> main =
                Robolectric.buildActivity(OasisCustomMainActivity.class).setup();
        // Changing orientation makes Robolectric recreate the activity: the old instance is
        // destroyed and a new one created.
        Configuration turned = new Configuration(main.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        main.configurationChange(turned);
        main.pause().stop();
        // Only app-level messages are kept: one foreground and one background, even across the
        // recreation. So a rotation does not count as going to the background.
        List<String> app = unity().stream().filter(m -> m.contains("OnApp")).collect(Collectors.toList());
        assertEquals(List.of("SDKAdpater.OnAppForeground(OasisCustomMainActivity)",
                "SDKAdpater.OnAppBackground(OasisCustomMainActivity)"), app);
        // Two creations, from setup and the recreation, but only one destruction so far, since the
        // new instance is still alive.
        assertEquals(2, count("SDKAdpater.OnActivityCreated(OasisCustomMainActivity)"));
        assertEquals(1, count("SDKAdpater.OnActivityDestroyed(OasisCustomMainActivity)"));

        // Changing the callback object changes the prefix of later messages. It is set back
        // afterwards because processStart does not reset it.
        AppLifecycleDispatcher.setUnityCallbackObject("LifecycleReceiver", null);
        main.destroy();
        AppLifecycleDispatcher.setUnityCallbackObject("SDKAdpater", null);
        assertEquals(1, count("LifecycleReceiver.OnActivityDestroyed(OasisCustomMainActivity)"));
    }

    @Test
    public void deepLinkColdThroughSplashWarmToMainAndUnity() {
        // One link followed through its cold path (deep-link activity, splash, main) and its warm
        // path (deep-link activity straight to the running main).
        String url = "lannorio://open/event?id=7";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // With no main activity alive, the deep-link activity forwards to the splash with the URL
        // as an extra and finishes.
        DeepLinkActivity cold = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        Intent toSplash = shadowOf(cold).getNextStartedActivity();
        assertEquals(OasisSplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertEquals(url, toSplash.getStringExtra(DeepLinkActivity.EXTRA_DEEP_LINK_URL));
        assertTrue(cold.isFinishing());

        // The splash moves the extra into the main intent's data.
        OasisSplashActivity splash = Robolectric.buildActivity(OasisSplashActivity.class, toSplash).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(OasisCustomMainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(url, toMain.getDataString());
        assertTrue(splash.isFinishing());

        ActivityController<OasisCustomMainActivity> main =
                Robolectric.buildActivity(OasisCustomMainActivity.class, toMain).setup();
        // The main activity is now alive, so the same link goes directly to it as intent data.
        DeepLinkActivity warm = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        Intent forward = shadowOf(warm).getNextStartedActivity();
        assertEquals(OasisCustomMainActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(url, forward.getDataString());
        main.newIntent(forward);
        // Exactly one DeepLinkHandler message is logged for the whole cold and warm run.
        assertEquals(List.of("DeepLinkHandler.OnDeepLinkActivated(" + url + ")"),
                unity().stream().filter(m -> m.startsWith("DeepLink")).collect(Collectors.toList()));

        // A VIEW intent without data finishes the deep-link activity and starts nothing.
        DeepLinkActivity empty = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void mainActivityIsAliveAndStartsTheChannel() {
        ActivityController<OasisCustomMainActivity> main =
                Robolectric.buildActivity(OasisCustomMainActivity.class).setup();
        assertTrue(OasisCustomMainActivity.isAlive());
        // Lets posted main-thread work run, so the channel's register and init log lines exist
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> channel = ShadowLog.getLogsForTag("ChannelApi").stream().map(l -> l.msg)
                .collect(Collectors.toList());
        assertTrue(channel.containsAll(List.of("register", "init")));
        assertTrue(ShadowLog.getLogsForTag("kk").stream().anyMatch(l -> l.msg.equals("已完成初始化")));
        assertTrue(TTAdSdk.isSdkReady());
        // The version code is returned as a String.
        assertEquals("3", main.get().getVersionCode());
        main.pause().stop().destroy();
        assertFalse(OasisCustomMainActivity.isAlive());
    }

    /**
     * A full press is a down event followed by an up event.
     */
    private static void pressBack(OasisCustomMainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyDebouncedAndGatedByChannelUi() throws InterruptedException {
        ActivityController<OasisCustomMainActivity> main =
                Robolectric.buildActivity(OasisCustomMainActivity.class).setup();
        String back = "OasisSDK.OnAndroidBackPressed()";
        // Two presses in quick succession send a single back message, so repeats are debounced.
        pressBack(main.get());
        pressBack(main.get());
        assertEquals(1, count(back));
        // After 800 ms a press counts again, so the debounce window is no longer than that.
        Thread.sleep(800);
        pressBack(main.get());
        assertEquals(2, count(back));

        // While channel UI is showing, neither the key nor onBackPressed reaches Unity.
        OasisCustomMainActivity.setChannelUiShowing(true);
        Thread.sleep(800);
        pressBack(main.get());
        main.get().onBackPressed();
        assertEquals(2, count(back));
        // With channel UI showing, pausing and resuming the host each send one message to Unity.
        main.pause().resume();
        assertEquals(1, count("OasisSDK.OnChannelHostPaused()"));
        assertEquals(1, count("OasisSDK.OnChannelHostResumed()"));
        // Cleared here too, though processStart also resets it.
        OasisCustomMainActivity.setChannelUiShowing(false);
    }
}
