/*
 * Stand-in for the channel's account server and statistics (not served here).
 */
package com.obbedex.services.external.hex;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obbedex.services.util.ApiCallback;

import java.util.UUID;

/**
 * Account server requests, answered later on the main looper: a device request gets a new id and
 * key; SMS requests want SdkInitializer.initialize first, and a phone of 11 digits.
 */
public final class SdkApi {

    public static final int CODE_BAD_PHONE = 1001;

    private static final String TAG = "AccountServer";
    private static final SdkApi INSTANCE = new SdkApi();

    private SdkApi() {
    }

    public static SdkApi getInstance() {
        return INSTANCE;
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void requestDevice(final ApiCallback<DeviceInfo> callback) {
        Log.i(TAG, "requestDevice");
        later(() -> callback.onSuccess(new DeviceInfo(UUID.randomUUID().toString(),
                UUID.randomUUID().toString())));
    }

    public void sendSmsCode(final String phone, String bizType, final ApiCallback<SmsResult> callback) {
        Log.i(TAG, "sendSmsCode phone=" + phone + " bizType=" + bizType);
        later(() -> {
            if (!SdkInitializer.isInitialized()) {
                callback.onNeedInit();
            } else if (phone == null || !phone.matches("1[0-9]{10}")) {
                callback.onError(CODE_BAD_PHONE, "手机号格式不正确");
            } else {
                callback.onSuccess(new SmsResult());
            }
        });
    }

    public void sendSmsCodeByType(String bizType, final ApiCallback<SmsResult> callback) {
        Log.i(TAG, "sendSmsCodeByType bizType=" + bizType);
        later(() -> {
            if (!SdkInitializer.isInitialized()) {
                callback.onNeedInit();
            } else {
                callback.onSuccess(new SmsResult());
            }
        });
    }
}
