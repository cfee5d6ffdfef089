/*
 * Singleton that keeps the device id and key in the private preferences file obbedex_device of the
 * running application. The application is found without a handed-in context, and each call opens
 * the preferences through it again.
 */
package com.obbedex.services.external.hex;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the device id and key in the app's preferences. */
public final class DeviceStore {

    private static final DeviceStore INSTANCE = new DeviceStore();

    private DeviceStore() {
    }

    public static DeviceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ContextUtil.getApplication().getSharedPreferences("obbedex_device", Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        // Returns an empty string when no device has been saved yet.
        return prefs().getString("device_id", "");
    }

    public void saveDevice(String deviceId, String deviceKey) {
        // Both values are written in one edit, so they are stored together.
        prefs().edit().putString("device_id", deviceId).putString("device_key", deviceKey).apply();
    }
}
