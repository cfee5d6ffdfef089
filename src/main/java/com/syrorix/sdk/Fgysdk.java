/*
 * Connects a game to three services: a channel login and payment Api, a reward-video ad SDK, and
 * the WZSDK server calls. Server and channel callbacks post messages to the static handler, which
 * does the follow-up work on its looper. For init, what=21 saves the session into AppConfig. For
 * login, what=5 exchanges the channel token for a game token. For payment, what=22 opens the
 * channel pay UI. Login results go to OasisSDK.handler as what=1. All calls share static fields
 * (mContext, orderid, productid, the listeners), so getInstatnce must run first with an Activity,
 * and FgPay must succeed before doPay reads orderid and productid.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.syrorix.model.Fgpy;
import com.syrorix.model.Fguser;
import com.syrorix.model.RhPymentInfo;
import com.syrorix.util.HashmapToJson;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.GameEventType;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.oasissdk.common.AdListener;
import com.oasissdk.common.ApiListenerInfo;
import com.oasissdk.common.ExitListener;
import com.oasissdk.common.InitListener;
import com.oasissdk.common.OasisSDK;
import com.oasissdk.config.AppConfig;
import com.oasissdk.http.ApiAsyncTask;
import com.oasissdk.http.ApiRequestListener;
import com.oasissdk.model.InitMsg;
import com.oasissdk.model.LoginMessage;
import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.Msg;
import com.oasissdk.model.PaymentInfo;
import com.oasissdk.sdk.WZSDK;
import com.oasissdk.view.UpdataDialog;
import com.oasissdk.view.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class Fgysdk {

    public static UpdataDialog coerce, data;

    /**
     * Becomes true only in handleControl, after the server accepts init; nothing in this class
     * resets it.
     */
    public static boolean isinit;

    /**
     * Server order id from the latest successful FgPay; doPay sends it as the game order id, so
     * each new pay request overwrites it.
     */
    static String orderid;
    /**
     * Product id of the latest FgPay call, read later by doPay as the goods id.
     */
    private static String productid;
    /**
     * Reward ad from the latest load or cache callback; showRewardVideoAd returns early while it
     * is null, and onDestroy releases its mediation manager.
     */
    private static TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Set only by the first getInstatnce call and later cast to Activity by onCreate, handler case
     * 5, setExtData, doPay and onQuit, so it must hold an Activity.
     */
    public static Context mContext;
    public static ApiAsyncTask mLogintask;
    public static ApiAsyncTask mBacktask;

    public ApiAsyncTask mInittask;
    private static ApiAsyncTask updateTask;

    public ApiAsyncTask mPaytask;
    public static ApiListenerInfo mListener;
    /**
     * Assigned only when an init response is non-null, just before what=21 is posted, so
     * handleControl can call it.
     */
    public static InitListener mInitlistener;
    static ApiListenerInfo paylistener;
    /**
     * Lazily created singleton returned by getInstatnce.
     */
    public static Fgysdk mRhysdk;


    private static final int FLAG_AUTO_LOGIN =9;
    private static final int FLAG_AUTO_LOGIN_HTTP =10;
    private static final int UPDATE = 32;
    private static final int UPDATE_SUCCESS = 33;


    /**
     * Channel id from Utils.getAgent, passed to every WZSDK call; it stays "" if that lookup
     * throws.
     */
    public static String ver_id="";//渠道号;
    private static boolean sStart = false;
    private static boolean sInit = false;
    private static boolean isUp = false;
    /**
     * Replaced on every loadVideo and showRewardVideoAd call, so callbacks from an earlier ad
     * reach the newest listener.
     */
    public static AdListener mAdListener;

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;


    private static boolean isOne=false;




    /**
     * Only the first call stores its context and reads the channel id; later calls return the same
     * instance and ignore their argument.
     */
    public static Fgysdk getInstatnce(Context context) {
        if (mRhysdk == null) {
            mRhysdk = new Fgysdk();
            mContext = context;

            try {
                ver_id = Utils.getAgent(mContext) ;
            } catch (Exception e) {

            }
        }
        return mRhysdk;
    }

    private boolean mIsLogin = false;
    private HubAction mAction;
    /**
     * Registers the channel callbacks before init so that onInit and the later login, pay and quit
     * results reach them. The channel init uses mContext rather than the activity argument. The ad
     * SDK is then initialised and started, and start reports its result asynchronously.
     */
    public void onCreate(Activity activity){

        mAction = new HubActionAdapter() {
            @Override
            public void onInit(int code, String msg) {
                // Code 0 means init finished; any other code is only logged, with the message
                // appended.
                Log.i("kk",code == 0 ? "已完成初始化" : "初始化失败#" + code + msg);

            }

            @Override
            public void onLogin(int code, String msg, UserInfo info) {
                /*
                 * 0:成功
                 * 9000:登录失败-未知错误
                 * 9002:用户取消登录、
                 * 9003:登录失败-网络请求失败
                 * 9006:渠道登录被禁用
                 * 9007:签名有误
                 */

                Log.i("kk","onLogin");

                // On code 0 the uid and token go to handler (what=5), which runs SendYsdkMessage
                // on the handler's looper to exchange them for a game token. A failed login is
                // sent to the game as a "fail" login result.
                if(code == 0){
                    //登录成功

                    Fguser fguser = new Fguser();
                    // The channel uid and token travel to SendYsdkMessage inside an Fguser.
                    fguser.setUser_id(info.getUid());
                    fguser.setChannel_token(info.getToken());
                    sendData(5,fguser,handler);

                    Log.i("kk","登录成功");
                }
                // Codes 9000, 9003, 9006 and 9007 all send the same "fail" result with the channel
                // message; any code not listed here produces no callback at all.
                if(code == 9000){

                    //登录失败-未知错误

                    Log.i("kk","登录失败-未知错误");
                    wrapLoginInfo("fail", msg, "", "", "", "");

                }
                // A cancelled login (9002) is reported to the game as a logout.
                if(code == 9002){

                    //用户取消登录

                    Log.i("kk","用户取消登录");

                    // Goes straight to the game's user listener, not through OasisSDK.handler.
                    OasisSDK.userlistenerinfo.onLogout("logout");
                }
                if(code == 9003){

                    //登录失败-网络请求失败

                    Log.i("kk","登录失败-网络请求失败");
                    wrapLoginInfo("fail", msg, "", "", "", "");

                }
                if(code == 9006){

                    //登录失败-渠道登录被禁用

                    Log.i("kk","登录失败-渠道登录被禁用");
                    wrapLoginInfo("fail", msg, "", "", "", "");

                }
                if(code == 9007){

                    //登录失败-签名有误

                    Log.i("kk","登录失败-签名有误");
                    wrapLoginInfo("fail", msg, "", "", "", "");

                }
            }

            @Override
            public void onPay(int code, String msg, PayInfo info) {
                // Only logs; no payment result is forwarded to the game from this callback.
                Log.i("onPay",code == 0 ? info.toString() : ("fail:" + code));
            }

            @Override
            public void onLogout(int code) {

                // Every channel logout is passed to the game as "logout", whatever the code.
                OasisSDK.userlistenerinfo.onLogout("logout");

                Log.i("kk","onLogout");
            }

            @Override
            public void onQuit(boolean quit) {

                Log.i("kk",String.valueOf(quit));

                Log.i("kk2",String.valueOf(quit));


                // True means the user confirmed quitting in the channel dialog opened by exit, and
                // the process is ended here.
                if (quit) {

                    Log.i("kk",String.valueOf(quit));

                    android.os.Process.killProcess(android.os.Process.myPid());

                    ((Activity) mContext).finish();

                    System.exit(0);
                }

            }

            @Override
            public void onIsShowingSdkUi(boolean show) {
                if (show) {
                    Log.i("onIsShowingSdkUi","sdk UI 正在展示");
                } else {
                    Log.i("onIsShowingSdkUi","sdk UI 已经隐藏");
                }
            }
        };
        Api.getInstance().register(mAction);

        Api.getInstance().setDebugMode(true);


        Api.getInstance().init((Activity) mContext);



        // The ad SDK is initialised with buildConfig; start's success only logs readiness, and on
        // failure sStart is set false.
        TTAdSdk.init(activity,buildConfig(activity));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i("oasis","success: " + TTAdSdk.isSdkReady());
            }
            @Override
            public void fail(int code, String msg) {
                sStart = false;
                Log.i("oasis","fail:  code = " + code + " msg = " + msg);
            }
        });
    }
    /**
     * Turns on mediation and debug logging for the ad SDK; the context argument is not read.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_AD_APP_ID")
                .appName("江湖田园")
                .debug(true)
                .useMediation(true)
                .build();
    }

    /**
     * Loads a reward video and shows it automatically once cached. adListener gets Success when
     * the reward arrives, and gets fail on a load error, a video error or close.
     */
    public static void FgAd(Activity activity,AdListener adListener) {
        Log.i("oasis","FgAd");

        loadVideo(activity,adListener);



    }

    private static void loadVideo(Activity activity,AdListener adListener) {

        mAdListener = adListener;

        // Orientation 1 with a mediation slot whose extra flag asks for detailed load error
        // reporting.
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告位id
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder().setExtraObject("show_adn_load_error_detail",true).build())
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adslot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("oasis","reward load fail: errCode: "+i+", errMsg: "+s);
                mAdListener.fail(false,"reward load fail: errCode: "+i+", errMsg: "+s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                // Loading alone does not show the ad; showing waits for the cached callback that
                // carries the ad.
                mTTRewardVideoAd = ttRewardVideoAd;
                Log.i("oasis","reward load success");

            }

            @Override
            public void onRewardVideoCached() {
                Log.i("oasis","reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                mTTRewardVideoAd = ttRewardVideoAd;
                Log.i("oasis","reward cached success 2");

                // The ad is shown as soon as it is cached, with no separate call from the game.
                showRewardVideoAd(activity,adListener);
            }
        });

    }

    /**
     * Attaches the interaction callbacks and shows the stored ad; it needs a prior load, otherwise
     * it only logs and returns.
     */
    private static void showRewardVideoAd(Activity activity, AdListener adListener) {
        mAdListener = adListener;
        if (mTTRewardVideoAd == null) {
            Log.i("oasis","请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.i("oasis","reward show");

                // Each show is reported to the server through AdRequest, before any reward
                // arrives.
                AdRequest(activity);
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("oasis","reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("oasis","reward close");
                // Close always reports fail, so a listener that already got Success in
                // onRewardArrived receives this fail afterwards.
                mAdListener.fail(false,"广告被关闭了");

            }

            @Override
            public void onVideoComplete() {

                Log.i("oasis","reward onVideoComplete");
            }

            @Override
            public void onVideoError() {

                Log.i("oasis","reward onVideoError");
                mAdListener.fail(false,"reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                Log.i("oasis","reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                Log.i("oasis","reward onRewardArrived");

                // The only place that reports Success; the reward check in onRewardVerify only
                // logs.
                mAdListener.Success(true,"可以给用户发放奖励了");

            }

            @Override
            public void onSkippedVideo() {
                Log.i("oasis","reward onSkippedVideo");
            }
        });

        mTTRewardVideoAd.showRewardVideoAd(activity);


    }

    /**
     * Reports the ad view to the server on the UI thread, using the uid saved at login. The
     * response is only logged, and errors are not passed to the game.
     */
    private static void AdRequest(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("oasis","AdRequest");
                mBacktask = WZSDK.get().startFusionAd(mContext, AppConfig.appId, AppConfig.appKey, ver_id, AppConfig.uid, "1", "1", new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object response) {

                        Log.i("oasis",GameCofig.ad);

                        if (response != null) {
                            Msg msg = (Msg) response;

                            if (msg.getResult()) {
                                Log.i("oasis","请求成功--"+msg.getResult());
                                Log.i("oasis","请求成功--"+msg.getMsg());
                            } else {
                                Log.i("oasis","请求失败--"+msg.getResult());
                                Log.i("oasis","请求失败--"+msg.getMsg());

                            }
                        }
                    }

                    @Override
                    public void onError(int error) {
                        Log.i("oasis","失败");
                    }
                });

            }
        });

    }


    /**
     * Releases the mediation resources of the last stored ad, if there is one.
     */
    public void onDestroy(Activity activity){
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }


    /**
     * The what codes are routed by handler: 5 = channel login result, 7 and 20 = toast text, 21 =
     * init response, 22 = pay order. The obj type must match what that case casts to.
     */
    public static void sendData(int type, Object obj, Handler mHandler) {
        // obtainMessage binds the message to mHandler, so sendToTarget delivers it to that
        // handler's handleMessage.
        Message msg = mHandler.obtainMessage();
        msg.what = type;
        msg.obj = obj;
        msg.sendToTarget();
    }


    /**
     * Any non-null response is forwarded as code 21. On a network error or null response the user
     * sees the code 7 toast and the init listener gets fail.
     */
    public void FgInit(Context context,InitListener initlistener){
        mInittask = WZSDK.get().startFusionInit(context, AppConfig.appId, AppConfig.appKey, ver_id, new ApiRequestListener() {

            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    // Stored before posting what=21, because handleControl reports the init result
                    // through this static field.
                    mInitlistener = initlistener;
                    sendData(21, response, handler);
                } else {
                    sendData(7, "网络连接失败，请检查您的网络连接!", handler);
                    initlistener.fail("网络连接失败，请检查您的网络连接!");
                }
            }

            @Override
            public void onError(int errorCode) {
                sendData(7, "网络连接失败，请检查您的网络连接!", handler);
                initlistener.fail("网络连接失败，请检查您的网络连接!");
            }
        });

    }




    /**
     * The lifecycle hooks below have empty bodies; calling them has no effect.
     */
    public void onStart(Activity activity) {

    }


    public void onStop(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {


    }
    public void onRestart(Activity activity) {
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {



    }

    /**
     * Shared by what=21 and what=22 and dispatched on the runtime type of data: InitMsg finishes
     * init and RhPymentInfo starts payment. Other types are ignored. Exceptions are swallowed, so
     * a null listener or field ends the call silently.
     */
    private static void handleControl(Object data) {
        if (data == null) {
            return;
        }

        try {
                if (data instanceof InitMsg) {
                    InitMsg msg = (InitMsg) data;

                    // A false init result tells mInitlistener fail, and isinit stays false.
                    if (msg.isResult()) {



                        // The session id saved here is later passed to wrapLoginInfo, so init
                        // must succeed before login.
                        AppConfig.Sessid = msg.getSessid();
                        AppConfig.Token = msg.getToken();

                        // String.valueOf turns a null qq or phone into the text "null" rather than
                        // leaving the map entry empty.
                        AppConfig.initMap.put("qq",String.valueOf(msg.getQq()));
                        AppConfig.initMap.put("phone",String.valueOf(msg.getPhone()));




                        mInitlistener.Success("success");
                        isinit = true;
                    } else {
                        mInitlistener.fail("fail");
                    }
                } else if (data instanceof RhPymentInfo) {//充值
                    RhPymentInfo msg = (RhPymentInfo) data;
                    // Only payself "0" opens the channel pay UI; any other value does nothing
                    // here, and a null value throws, which the catch block swallows.
                    if (msg.getPayself().equals("0")) {

                        doPay(msg.getAmount(), msg.getBillno(),msg.getExtrainfo(),msg.getSubject());


                    }
                }


        } catch (Exception e) {

        }
    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that first
     * loads this class. Each case casts obj to the type its sender used, and a failed cast is
     * swallowed by the catch block.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 5:
                        SendYsdkMessage((Activity) mContext, (Fguser) msg.obj);
                        break;
                    case 7:
                        Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                        break;
                    case 21:
                        handleControl(msg.obj);
                        break;
                    case 22:
                        handleControl(msg.obj);
                        break;
                    case 20:
                        Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Sends {user_id, channel_token} as JSON to the server and turns the reply into the game login
     * result. A reply with a false result, a null reply or a network error all end as "fail".
     */
    private static void SendYsdkMessage(Context context, Fguser fguser) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", fguser.getUser_id());
        params.put("channel_token", fguser.getChannel_token());

        String loginFields = new HashmapToJson().toJson(params);



        mLogintask = WZSDK.get().startFusionLogin(mContext, AppConfig.appId, AppConfig.appKey, ver_id, loginFields, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {

                    LoginMessage msg = (LoginMessage) response;
                    if (msg.getResult()) {
                        // AppConfig is filled before wrapLoginInfo posts the result, so the
                        // game's login callback already sees uid, token and URLs.
                        AppConfig.gametoken = msg.getGametoken();
                        AppConfig.time = msg.getTime();
                        AppConfig.uid = msg.getUid();
                        AppConfig.USERURL = msg.getUserurl();
                        AppConfig.ORDERURL = msg.getOrderurl();
                        AppConfig.userName = msg.getUname();
                        handler.sendEmptyMessage(UPDATE);
                        // Passes the session id saved during init, so a login without a prior
                        // successful init carries whatever AppConfig.Sessid held before.
                        wrapLoginInfo("success", msg.getMsg(), msg.getUid(), msg.getTime(), msg.getGametoken(), AppConfig.Sessid);

                    } else {
                        wrapLoginInfo("fail", msg.getMsg(), "", "", "", "");
                    }


                } else {
                    // A null response and a network error both give "fail" with an empty message.
                    wrapLoginInfo("fail", "", "", "", "","");
                }
            }

            @Override
            public void onError(int errorCode) {
                wrapLoginInfo("fail", "", "", "", "","");
            }
        });


    }



    /**
     * The result goes to OasisSDK.handler as what=1. A failure sends "fail" with at most a message
     * and every other field empty.
     */
    private static void wrapLoginInfo(String result, String message, String uid, String time, String token,String Sessid) {
        LoginMessageinfo info = new LoginMessageinfo();
        info.setMsg(message);
        info.setResult(result);
        info.setTime(time);
        info.setGametoken(token);
        info.setUid(uid);
        info.setSessid(Sessid);
        Message msg = new Message();
        msg.obj = info;
        msg.what = 1;
        OasisSDK.handler.sendMessage(msg);
    }

    /**
     * Hands an order string to OasisSDK.handler as what=2.
     */
    public static void callBack(String order) {
        Message msg = new Message();
        msg.obj = order;
        msg.what = 2;
        OasisSDK.handler.sendMessage(msg);
    }


    /**
     * Maps three leixing values to channel events: "createRole" to ROLE_CREATE_SUCCESS,
     * "enterServer" to LOGIN_SUCCESS and "levelUp" to ROLE_UPGRADE. Any other value uploads
     * nothing. For example, "levelUp" with rolelevel "15" uploads ROLE_UPGRADE at level 15. Power,
     * vip level and money are always sent as 0, and the vip, balance and guild arguments are not
     * used.
     */
    public void setExtData(Context context, String leixing, String roleid, String rolename, String rolelevel, String serverid, String servername, String balance,
                           String vip, String ruid, String guildname, String guildid) {

        // Integer.parseInt throws on a null or non-numeric level before any event is built, so no
        // event is uploaded for that call.
        int level = Integer.parseInt(rolelevel);
        if (leixing.equals("createRole")) {
            GameEventInfo eventInfo = new GameEventInfo.GameEventInfoBuilder()
                    .eventType(GameEventType.ROLE_CREATE_SUCCESS)
                    .roleId(roleid)
                    .roleName(rolename)
                    .roleLevel(level)
                    .serverId(serverid)
                    .serverName(servername)
                    .roleType("")
                    .partyName("")
                    .powerNum(0L)
                    .gameVipLevel(0L)
                    .gameMoney(0L)
                    .build();
            Api.getInstance().uploadGameEventInfo((Activity) mContext, eventInfo);
        }

        if (leixing.equals("enterServer")) {
            GameEventInfo eventInfo = new GameEventInfo.GameEventInfoBuilder()
                    .eventType(GameEventType.LOGIN_SUCCESS)
                    .roleId(roleid)
                    .roleName(rolename)
                    .roleLevel(level)
                    .serverId(serverid)
                    .serverName(servername)
                    .roleType("")
                    .partyName("")
                    .powerNum(0L)
                    .gameVipLevel(0L)
                    .gameMoney(0L)
                    .build();
            Api.getInstance().uploadGameEventInfo((Activity) mContext, eventInfo);
            Log.i("kk","enterServer");
        }

        if (leixing.equals("levelUp")) {
            GameEventInfo eventInfo = new GameEventInfo.GameEventInfoBuilder()
                    .eventType(GameEventType.ROLE_UPGRADE)
                    .roleId(roleid)
                    .roleName(rolename)
                    .roleLevel(level)
                    .serverId(serverid)
                    .serverName(servername)
                    .roleType("")
                    .partyName("")
                    .powerNum(0L)
                    .gameVipLevel(0L)
                    .gameMoney(0L)
                    .build();
            Api.getInstance().uploadGameEventInfo((Activity) mContext, eventInfo);

        }
        }


    /**
     * Opens the channel quit flow; the result comes back in onQuit, and exitlistener is not called
     * here.
     */
    public void exit(Activity activity, ExitListener exitlistener) {

        Api.getInstance().quit(activity);

    }





    /**
     * The login result reaches the game through onLogin, SendYsdkMessage and wrapLoginInfo, not
     * through the listener passed here.
     */
    public void FgLogin(Activity activity,ApiListenerInfo listener){
        mListener = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("kk","进入登录0");
                // The login call runs about one second after FgLogin, and sdkDoLogin moves it back
                // onto the UI thread.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1000);
                            sdkDoLogin(activity);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }
        });

    }

    /**
     * Moves the channel login call back onto the UI thread from the delayed worker thread.
     */
    private void sdkDoLogin(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Api.getInstance().login(activity);
            }
        });
    }


    /**
     * Creates the order on the server first. On success, the game's payment details are combined
     * with the server's payself, uid and purl and posted as what=22, so handleControl then calls
     * doPay. On a rejected order the server message is shown as a toast.
     */
    public void FgPay(Activity activity, PaymentInfo info, ApiListenerInfo listener){


        paylistener = listener;

        productid = info.getProductid();

        mPaytask = WZSDK.get().startFusionPay(activity, AppConfig.appId, AppConfig.appKey, ver_id, "", info.getBillno(), info.getAmount(), info.getExtrainfo(), info.getServerid(),info.getIstest(),info.getRolename(),info.getRolelevel(),info.getRoleid(),productid, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    Fgpy payMsg = (Fgpy) response;
                    if (payMsg.isResult()) {
                        RhPymentInfo msg = new RhPymentInfo();
                        msg.setPayself(payMsg.getPayself());
                        msg.setUid(payMsg.getUid());
                        orderid = payMsg.getOrderid();
                        msg.setBillno(info.getBillno());
                        msg.setAgent(info.getAgent());
                        msg.setAmount(info.getAmount());
                        msg.setExtrainfo(info.getExtrainfo());
                        msg.setIstest(info.getIstest());
                        msg.setRoleid(info.getRoleid());
                        msg.setRolelevel(info.getRolelevel());
                        msg.setRolename(info.getRolename());
                        msg.setServerid(info.getServerid());
                        msg.setSubject(info.getSubject());
                        msg.setPurl(payMsg.getPurl());
                        sendData(22, msg, handler);
                    }else{
                        sendData(7, payMsg.getMsg(), handler);

                        Log.i("kk","超时1");
                        Log.i("kk",payMsg.getMsg());
                        // Only an exact match of this server text logs the user out so that they
                        // log in again.
                        if(payMsg.getMsg().equals("会话信息超时，请重新登录游戏")){

                            Log.i("kk","切换");

                            OasisSDK.userlistenerinfo.onLogout("logout");
                        }

                    }


                } else {
                    sendData(7, "网络连接失败，请检查您的网络连接!", handler);
                }
            }

            @Override
            public void onError(int errorCode) {
                sendData(7, "网络连接失败，请检查您的网络连接!", handler);
            }
        });
    }

    /**
     * Reached only through handleControl. amount must be a whole number in yuan; it is multiplied
     * by 100 to give the price in fen, for example "6" becomes 600. A value such as "6.00" throws
     * NumberFormatException, the catch in handleControl swallows it, and no payment UI opens. The
     * same price is used for the goods, order and actual price, with a count of 1.
     */
    public static void doPay(String amount,String billno,String extrainfo,String subject){

        Log.i("kk","进入支付");






        int price = Integer.parseInt(amount)*100;

        PayInfo payInfo = new PayInfo();
        payInfo.setGameOrderId(orderid);
        payInfo.setGoodsId(productid);
        payInfo.setGoodsName("田园币");
        payInfo.setGoodsCount(1);
        payInfo.setGoodsPrice(price);
        payInfo.setOrderPrice(price);
        payInfo.setActualPrice(price );
        payInfo.setCurrency("CNY");

        String payurl = "https://api.pay.example/Api/PayBack/VerBack/ver/demo/vm/demo/appid/YOUR_APP_ID";

        payInfo.setNotifyUrl(payurl);

        JSONObject object = new JSONObject();
        try{

            // The reserved field always carries these three fixed pairs; none of the method's
            // arguments are put into it.
            object.put("key1", "value1");
            object.put("key2", "value2");
            object.put("key3", "value3");
            payInfo.setReserved(object.toString());


        }catch (Exception e){

        }

        // The channel's result arrives in onPay, which only logs it.
        Api.getInstance().pay((Activity) mContext, payInfo);

        Log.i("kk",String.valueOf(payInfo));

    }



    /**
     * Only logs; no account switch is triggered from here.
     */
    public static void switchAccount(){

        Log.i("kk","触发切换账号");
    }




    }
