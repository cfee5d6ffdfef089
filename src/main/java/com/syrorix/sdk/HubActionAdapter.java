/*
 * Implements every HubAction callback with an empty body. A subclass overrides only the events it
 * handles, and any callback it leaves alone is silently ignored.
 */
package com.syrorix.sdk;

import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

/**
 * Empty HubAction: Fgysdk overrides only the callbacks it handles.
 */
public class HubActionAdapter implements HubAction {

    @Override
    public void onInit(int code, String msg) {
    }

    @Override
    public void onLogin(int code, String msg, UserInfo info) {
    }

    @Override
    public void onPay(int code, String msg, PayInfo info) {
    }

    @Override
    public void onLogout(int code) {
    }

    @Override
    public void onQuit(boolean quit) {
    }

    @Override
    public void onIsShowingSdkUi(boolean show) {
    }
}
