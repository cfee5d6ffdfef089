/*
 * Stand-in for the login/pay channel's client SDK (sign-in and billing are not rebuilt here).
 */
package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

/** The game's receiver of every channel answer, registered with Api.register. */
public interface HubAction {

    void onInit(int code, String msg);

    void onLogin(int code, String msg, UserInfo info);

    void onPay(int code, String msg, PayInfo info);

    void onLogout(int code);

    void onQuit(boolean quit);

    void onIsShowingSdkUi(boolean show);
}
