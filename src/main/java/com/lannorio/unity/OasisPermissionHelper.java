/*
 * Checks and requests the runtime permissions in PERMISSIONS, which currently hold only external
 * storage write. A request is issued only when one is missing, and its result returns to the
 * activity under REQUEST_CODE. requestIfNeeded only delegates to requestRuntimePermissions.
 */
package com.lannorio.unity;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class OasisPermissionHelper {

    public static final int REQUEST_CODE = 2641;

    private static final String[] PERMISSIONS = new String[] {
        "android.permission.WRITE_EXTERNAL_STORAGE",
    };

    private OasisPermissionHelper() {
    }

    /**
     * Returns false for a null activity, or as soon as any listed permission is not granted.
     */
    public static boolean hasRequiredPermissions(Activity activity) {
        if (activity == null) {
            return false;
        }
        for (String perm : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, perm)
                != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestRuntimePermissions(Activity activity) {
        if (activity == null) {
            return;
        }
        if (hasRequiredPermissions(activity)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    public static void requestIfNeeded(Activity activity) {
        requestRuntimePermissions(activity);
    }
}
