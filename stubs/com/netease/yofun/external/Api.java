/*
 * Stand-in for the login/pay channel's client SDK (sign-in and billing are not rebuilt here).
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.UUID;

/**
 * Settings (system properties): "yofun.account" is the account that a login signs in (none: the
 * player cancels, 9002); "yofun.quit" = true is the player confirming the quit dialog. Pay never
 * takes money: it answers unpaid. Every answer comes later on the main looper.
 */
public final class Api {

    public static final int CODE_CANCEL = 9002;
    public static final int CODE_UNPAID = 1;

    private static final String TAG = "ChannelApi";
    private static final Api INSTANCE = new Api();

    private HubAction action;

    private Api() {
    }

    public static Api getInstance() {
        return INSTANCE;
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void register(HubAction action) {
        this.action = action;
        Log.i(TAG, "register");
    }

    public void setDebugMode(boolean debug) {
        Log.i(TAG, "debug=" + debug);
    }

    public void init(Activity activity) {
        Log.i(TAG, "init");
        later(() -> action.onInit(0, "init ok"));
    }

    public void login(Activity activity) {
        final String account = System.getProperty("yofun.account", "").trim();
        Log.i(TAG, "login account=" + account);
        if (account.isEmpty()) {
            later(() -> action.onLogin(CODE_CANCEL, "用户取消登录", null));
        } else {
            final UserInfo user = new UserInfo(account, UUID.randomUUID().toString());
            later(() -> action.onLogin(0, "login ok", user));
        }
    }

    public void pay(Activity activity, final PayInfo info) {
        Log.i(TAG, "pay " + info);
        later(() -> action.onPay(CODE_UNPAID, "未支付", info));
    }

    public void uploadGameEventInfo(Activity activity, GameEventInfo info) {
        Log.i(TAG, "uploadGameEventInfo " + info);
    }

    public void quit(Activity activity) {
        final boolean quit = Boolean.getBoolean("yofun.quit");
        Log.i(TAG, "quit dialog, player confirms=" + quit);
        later(() -> action.onQuit(quit));
    }
}
