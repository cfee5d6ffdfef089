package com.obbedex.services.external.hex;

import android.content.Context;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** A resource id of the running app by type and name; 0 when there is none. */
    public static int getId(String type, String name) {
        Context app = ContextUtil.getApplication();
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
