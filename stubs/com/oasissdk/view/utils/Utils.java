/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.view.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /** The channel id from the application's "agent" meta-data; "" when there is none. */
    public static String getAgent(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Object agent = info.metaData != null ? info.metaData.get("agent") : null;
        return agent != null ? String.valueOf(agent) : "";
    }
}
