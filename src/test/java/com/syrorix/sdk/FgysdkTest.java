/*
 * Exercises the channel adapter the way the fusion SDK and Unity call it, with the channel, ad and
 * fusion SDKs as stubs that answer on the main looper. Outcomes are read back from log tags:
 * OasisSDK for results sent to the game, ChannelApi for calls into the channel, plus onPay and
 * FusionServer. Toasts, AppConfig statics and the logouts list, set as the fusion user listener,
 * are checked as well. The adapter and AppConfig keep static state, so each test starts from no
 * adapter instance, fixed app settings and no logged-in user.
 */
package com.syrorix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.lannorio.unity.OasisCustomMainActivity;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.UserInfo;
import com.oasissdk.common.AdListener;
import com.oasissdk.common.ApiListenerInfo;
import com.oasissdk.common.InitListener;
import com.oasissdk.common.OasisSDK;
import com.oasissdk.config.AppConfig;
import com.oasissdk.model.InitMsg;
import com.oasissdk.model.PaymentInfo;
import com.oasissdk.sdk.WZSDK;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The channel adapter as the fusion SDK and Unity use it. */
@RunWith(RobolectricTestRunner.class)
public class FgysdkTest {

    private OasisCustomMainActivity activity;
    private Fgysdk sdk;
    /**
     * Gets each logout that the adapter reports to the fusion user listener; the tests expect the
     * string logout for each one.
     */
    private final List<Object> logouts = new ArrayList<>();
    /**
     * Does nothing itself; login and pay outcomes are checked in the OasisSDK log instead.
     */
    private final ApiListenerInfo gameListener = new ApiListenerInfo() { };

    /**
     * Runs every main-looper task that is due, which is where the stubs deliver their answers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** Waits for work that the adapter hands to a thread of its own. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 rounds of 20 ms, about 5 seconds. Each round idles the main looper so
        // that work queued there in the meantime can run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test if the condition never came true within the limit.
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void gameStarted() {
        // These statics outlive a single test, so each test resets the adapter instance, its init
        // flag, the app settings, the uid and the fusion login before it builds the activity.
        Fgysdk.mRhysdk = null;
        Fgysdk.isinit = false;
        AppConfig.appId = 10001;
        AppConfig.appKey = "app-key";
        AppConfig.uid = "";
        ReflectionHelpers.setStaticField(WZSDK.class, "sLoggedInUid", null);
        // Logout notifications given to the fusion user listener are appended to logouts.
        OasisSDK.userlistenerinfo = logouts::add;
        activity = Robolectric.buildActivity(OasisCustomMainActivity.class).setup().get();
        idle();
        // The adapter is taken only after the activity is set up and its queued startup work has
        // run.
        sdk = Fgysdk.getInstatnce(activity);
    }

    @After
    public void clearSettings() {
        // The channel stub reads these properties on each login and quit, so they must not leak
        // into the next test.
        System.clearProperty("yofun.account");
        System.clearProperty("yofun.quit");
    }

    @Test
    public void initFillsSessionAndRefusedInitToastsAndTellsGame() {
        List<String> answers = new ArrayList<>();
        InitListener game = new InitListener() {
            @Override
            public void Success(String msg) {
                answers.add(msg);
            }

            @Override
            public void fail(String msg) {
                answers.add("fail " + msg);
            }
        };
        // An empty app key makes init fail. The failure shows a network-failure toast, reaches the
        // game's fail callback with the same text and leaves isinit false.
        AppConfig.appKey = "";
        sdk.FgInit(activity, game);
        idle();
        assertEquals("网络连接失败，请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("fail 网络连接失败，请检查您的网络连接!"), answers);
        assertFalse(Fgysdk.isinit);

        answers.clear();
        AppConfig.appKey = "app-key";
        // With the key restored, init succeeds, fills the session id and token, and gives initMap
        // at least the qq and phone entries.
        sdk.FgInit(activity, game);
        idle();
        assertEquals(List.of("success"), answers);
        assertTrue(Fgysdk.isinit);
        assertFalse(AppConfig.Sessid.isEmpty());
        assertFalse(AppConfig.Token.isEmpty());
        assertTrue(AppConfig.initMap.keySet().containsAll(List.of("qq", "phone")));

        // Sends message 21 with an unsuccessful InitMsg straight to the adapter's static handler.
        // The game must then get fail with the text fail, which is recorded as "fail fail".
        Fgysdk.sendData(21, new InitMsg(false, "", "", "", ""), ReflectionHelpers.getStaticField(Fgysdk.class, "handler"));
        idle();
        assertEquals(List.of("success", "fail fail"), answers);
    }

    @Test
    public void loginThroughChannelAndFusionReachesGame() throws InterruptedException {
        // The channel stub signs in this account, and the adapter prefixes fg_ to form the uid, so
        // player1 becomes fg_player1.
        System.setProperty("yofun.account", "player1");
        sdk.FgLogin(activity, gameListener);
        // Login finishes on a thread of the adapter's own, so the test polls until the uid is set.
        waitFor(() -> !AppConfig.uid.isEmpty());
        idle();
        assertEquals("fg_player1", AppConfig.uid);
        assertEquals("player1", AppConfig.userName);
        assertFalse(AppConfig.gametoken.isEmpty());
        // The game receives what=1 with a success result and the prefixed uid, and no logout is
        // raised.
        assertTrue(logs("OasisSDK").stream().anyMatch(m -> m.startsWith("what=1 ")
                && m.contains("result=success") && m.contains("uid=fg_player1")));
        assertTrue(logouts.isEmpty());

        HubAction channel = ReflectionHelpers.getField(sdk, "mAction");
        // A second channel login answer, for player2 with an empty token and delivered straight to
        // the registered HubAction, must reach the game as a what=1 failure carrying the
        // invalid-channel-account message.
        channel.onLogin(0, "login ok", new UserInfo("player2", ""));
        idle();
        assertTrue(logs("OasisSDK").stream().anyMatch(m -> m.startsWith("what=1 ")
                && m.contains("result=fail") && m.contains("msg=渠道账号无效")));
    }

    @Test
    public void cancelledLoginAndChannelLogoutLogOut() throws InterruptedException {
        // No yofun.account is set, so the channel stub answers with its cancel code 9002. The
        // adapter turns this into one logout and leaves the uid empty.
        sdk.FgLogin(activity, gameListener);
        waitFor(() -> !logouts.isEmpty());
        assertEquals(List.of("logout"), logouts);
        assertEquals("", AppConfig.uid);
        HubAction channel = ReflectionHelpers.getField(sdk, "mAction");
        // This is checked without idling, so a channel logout must reach the fusion listener on
        // the calling thread.
        channel.onLogout(0);
        assertEquals(List.of("logout", "logout"), logouts);
    }

    /**
     * An amount of "6" reaches the channel as 600, so the adapter is expected to multiply the
     * amount by 100 to get fen.
     */
    private static PaymentInfo payment(String amount) {
        PaymentInfo info = new PaymentInfo();
        info.setAmount(amount);
        info.setBillno("bill-1");
        info.setProductid("gold_6");
        info.setSubject("60 金币");
        info.setRolelevel("12");
        return info;
    }

    @Test
    public void payOrdersAndHandsPriceInFenToChannel() {
        // A logged-in fusion uid lets the order through; without one, pay ends in a session
        // timeout.
        ReflectionHelpers.setStaticField(WZSDK.class, "sLoggedInUid", "fg_player1");
        sdk.FgPay(activity, payment("6"), gameListener);
        idle();
        String sent = logs("ChannelApi").stream().filter(m -> m.startsWith("pay ")).findFirst().get();
        // The order id starts with FG, and both goods price and actual price are 6 × 100 = 600
        // fen.
        assertTrue(sent, sent.contains("gameOrderId=FG") && sent.contains("goodsId=gold_6")
                && sent.contains("goodsPrice=600") && sent.contains("actualPrice=600"));
        // The channel stub never takes money and answers code 1, which the adapter logs as fail:1.
        assertTrue(logs("onPay").contains("fail:1"));

        // The pay result for bill-1 is passed on to the game as what=2 with the bill number.
        Fgysdk.callBack("bill-1");
        idle();
        assertTrue(logs("OasisSDK").contains("what=2 obj=bill-1"));
    }

    @Test
    public void refusedPayToastsAndOnlySessionTimeoutLogsOut() {
        ReflectionHelpers.setStaticField(WZSDK.class, "sLoggedInUid", "fg_player1");
        // An amount of 6.5 is refused with the wrong-order-amount toast, and no logout follows.
        sdk.FgPay(activity, payment("6.5"), gameListener);
        idle();
        assertEquals("订单金额有误", ShadowToast.getTextOfLatestToast());
        assertTrue(logouts.isEmpty());

        // With no fusion login, pay shows SESSION_TIMEOUT and raises exactly one logout; neither
        // attempt ever reaches the channel's pay.
        ReflectionHelpers.setStaticField(WZSDK.class, "sLoggedInUid", null);
        sdk.FgPay(activity, payment("6"), gameListener);
        idle();
        assertEquals(WZSDK.SESSION_TIMEOUT, ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("logout"), logouts);
        assertFalse(logs("ChannelApi").stream().anyMatch(m -> m.startsWith("pay ")));
    }

    @Test
    public void rewardAdRewardsReportsViewAndCloseFails() {
        AppConfig.uid = "fg_player1";
        List<String> results = new ArrayList<>();
        // The ad stubs load the ad, play it to the end with a reward and close it, all on the main
        // looper, so one idle runs the whole ad. The game sees Success true and then fail false.
        Fgysdk.FgAd(activity, new AdListener() {
            @Override
            public void Success(boolean result, String msg) {
                results.add("Success " + result);
            }

            @Override
            public void fail(boolean result, String msg) {
                results.add("fail " + result);
            }
        });
        idle();
        assertEquals(List.of("Success true", "fail false"), results);
        // The view is reported with the current AppConfig.uid.
        assertTrue(logs("FusionServer").contains("ad view userid=fg_player1"));
    }

    @Test
    public void roleDataUploadsKnownKindsOnly() {
        // rename is not an uploaded kind, so four calls give three events.
        for (String kind : List.of("createRole", "enterServer", "levelUp", "rename")) {
            sdk.setExtData(activity, kind, "r1", "侠客", "12", "s1", "一区", "0", "0", "fg_player1", "", "");
        }
        List<String> events = logs("ChannelApi").stream().filter(m -> m.startsWith("uploadGameEventInfo"))
                .collect(Collectors.toList());
        assertEquals(3, events.size());
        // createRole, enterServer and levelUp map, in that order, to these event types.
        String[] types = {"ROLE_CREATE_SUCCESS", "LOGIN_SUCCESS", "ROLE_UPGRADE"};
        for (int i = 0; i < 3; i++) {
            // The stub prints values in insertion order, so this check also fixes the order of the
            // five role fields. The level string "12" has to be turned into the int that roleLevel
            // takes.
            assertTrue(events.get(i), events.get(i).contains("eventType=" + types[i])
                    && events.get(i).contains("roleId=r1, roleName=侠客, roleLevel=12, serverId=s1, serverName=一区"));
        }
    }

    @Test
    public void exitEndsProcessOnlyWhenPlayerConfirms() {
        // Without yofun.quit, the stub's dialog answers that the player did not confirm, and
        // nothing finishes the activity or kills the process.
        sdk.exit(activity, null);
        idle();
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        System.setProperty("yofun.quit", "true");
        sdk.exit(activity, null);
        // The manager is installed after exit but before idling, because exit only posts the
        // answer. checkExit turns System.exit into an exception the test can catch, and the empty
        // checkPermission allows everything else, including removing this manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            idle();
            fail("no System.exit");
        } catch (SecurityException expected) {
            // The adapter is expected to call System.exit with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The exception stopped the adapter at System.exit, so killing the process and finishing
        // the activity must both come before that call.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(activity.isFinishing());
    }
}
