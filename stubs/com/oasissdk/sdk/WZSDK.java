/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oasissdk.http.ApiAsyncTask;
import com.oasissdk.http.ApiRequestListener;
import com.oasissdk.model.InitMsg;
import com.oasissdk.model.LoginMessage;
import com.oasissdk.model.Msg;
import com.syrorix.model.Fgpy;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Answers as the fusion server would, from the request alone, later on the main looper: init
 * refuses an app without id or key; login needs the channel's uid and token; pay needs a
 * login and a whole-yuan amount; an ad view is counted for a logged-in user.
 */
public final class WZSDK {

    public static final String SESSION_TIMEOUT = "会话信息超时，请重新登录游戏";
    public static final int CODE_REFUSED = 403;

    private static final String TAG = "FusionServer";
    private static final WZSDK INSTANCE = new WZSDK();

    /** The fusion uid of the current login, null before one. */
    private static String sLoggedInUid;
    private static int sOrderCount;

    private WZSDK() {
    }

    public static WZSDK get() {
        return INSTANCE;
    }

    private static ApiAsyncTask answer(String request, Runnable answer) {
        Log.i(TAG, request);
        new Handler(Looper.getMainLooper()).post(answer);
        return new ApiAsyncTask();
    }

    public ApiAsyncTask startFusionInit(Context context, int appId, String appKey, String agent,
                                       final ApiRequestListener listener) {
        final boolean known = appId > 0 && appKey != null && !appKey.isEmpty();
        return answer("init appId=" + appId + " agent=" + agent, () -> {
            if (!known) {
                listener.onError(CODE_REFUSED);
                return;
            }
            listener.onSuccess(new InitMsg(true, UUID.randomUUID().toString(),
                    UUID.randomUUID().toString(), "", ""));
        });
    }

    public ApiAsyncTask startFusionLogin(Context context, int appId, String appKey, String agent,
                                         final String fields, final ApiRequestListener listener) {
        return answer("login " + fields, () -> {
            JSONObject account = new JSONObject();
            try {
                account = new JSONObject(fields);
            } catch (Exception ignore) {
            }
            String channelUid = account.optString("user_id");
            if (channelUid.isEmpty() || account.optString("channel_token").isEmpty()) {
                listener.onSuccess(new LoginMessage(false, "渠道账号无效", "", "", "", ""));
                return;
            }
            sLoggedInUid = "fg_" + channelUid;
            listener.onSuccess(new LoginMessage(true, "登录成功", sLoggedInUid, channelUid,
                    UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis() / 1000)));
        });
    }

    public ApiAsyncTask startFusionPay(Context context, int appId, String appKey, String agent,
                                       String uid, final String billno, final String amount, String extrainfo,
                                       String serverid, String istest, String rolename, String rolelevel,
                                       String roleid, String productid, final ApiRequestListener listener) {
        return answer("pay billno=" + billno + " amount=" + amount + " productid=" + productid, () -> {
            Fgpy answer = new Fgpy();
            if (sLoggedInUid == null) {
                answer.setMsg(SESSION_TIMEOUT);
            } else if (amount == null || !amount.matches("[1-9][0-9]{0,6}")) {
                answer.setMsg("订单金额有误");
            } else {
                answer.setResult(true);
                answer.setPayself("0");
                answer.setUid(sLoggedInUid);
                answer.setOrderid("FG" + System.currentTimeMillis() + "-" + (++sOrderCount));
                answer.setPurl("");
            }
            listener.onSuccess(answer);
        });
    }

    public ApiAsyncTask startFusionAd(Context context, int appId, String appKey, String agent,
                                      final String userid, String para1, String para2,
                                      final ApiRequestListener listener) {
        return answer("ad view userid=" + userid, () -> {
            boolean counted = sLoggedInUid != null && sLoggedInUid.equals(userid);
            listener.onSuccess(new Msg(counted, counted ? "已记录" : "未登录"));
        });
    }
}
