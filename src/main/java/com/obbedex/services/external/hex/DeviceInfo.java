package com.obbedex.services.external.hex;

/** Device id and key that the account server gives a new device. */
public class DeviceInfo {

    private final String deviceId;
    private final String deviceKey;

    public DeviceInfo(String deviceId, String deviceKey) {
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }
}
