package com.lannorio.unity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start under Robolectric, which plays Android: the manifest's provider at process
 * start, the launcher activity, the main activity it asks for, and that activity's life to its end.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(AppLifecycleInitProvider.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<OasisSplashActivity> splash =
                Robolectric.buildActivity(OasisSplashActivity.class, launch).setup();
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        // The splash finished: Android pauses it, brings up the main activity, then ends the splash.
        splash.pause();
        ActivityController<OasisCustomMainActivity> host =
                Robolectric.buildActivity(OasisCustomMainActivity.class, main).setup();
        splash.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
