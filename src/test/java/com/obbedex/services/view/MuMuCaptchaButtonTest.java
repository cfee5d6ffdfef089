/*
 * Drives the SMS code button inside a real activity layout. The button stays disabled without a
 * phone number and sends nothing until the protocol box is ticked. On a send it disables itself
 * and, when the SDK is not yet initialised, fetches a device first. It then counts down from 120
 * seconds and restores its label. Requests are seen only as messages logged under the
 * AccountServer tag, and idling the main looper drives both the requests and the countdown.
 */
package com.obbedex.services.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obbedex.services.external.hex.DeviceStore;
import com.obbedex.services.external.hex.SdkInitializer;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The SMS code button in an activity's layout. */
@RunWith(RobolectricTestRunner.class)
public class MuMuCaptchaButtonTest {

    private MuMuCaptchaButton button;
    private EditText phone;
    private ProtocolCheckBoxView protocol;

    /**
     * Reads the trail of requests that the tests compare: the messages logged under AccountServer,
     * oldest first.
     */
    private static List<String> requests() {
        return ShadowLog.getLogsForTag("AccountServer").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Before
    public void layout() {
        // The flag is static, so it is reset before each test; while it is false, a send fetches a
        // device before the SMS request.
        ReflectionHelpers.setStaticField(SdkInitializer.class, "sInitialized", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        phone = new EditText(activity);
        protocol = new ProtocolCheckBoxView(activity);
        button = new MuMuCaptchaButton(activity);
        root.addView(phone);
        root.addView(protocol);
        root.addView(button);
        activity.setContentView(root);
        // The bound field supplies the phone number for each send, and "login" comes back as
        // bizType in the logged request.
        button.bindInput(phone, "login");
        button.setProtocolCheckboxListener(protocol);
    }

    @Test
    public void sendFetchesDeviceInitialisesAndCountsDown() {
        // With the phone field empty the button is disabled, and neither click, before or after
        // ticking the box, may send anything.
        assertEquals("获取验证码", button.getText().toString());
        assertFalse(button.isEnabled());
        button.performClick();
        protocol.setChecked(true);
        button.performClick();
        assertTrue(requests().isEmpty());

        protocol.setChecked(false);
        phone.setText("13800138000");
        assertTrue(button.isEnabled());
        // A valid number without the ticked box only shows the toast asking the player to accept
        // the user agreement and privacy policy.
        button.performClick();
        assertEquals("请先阅读并勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().isEmpty());

        protocol.setChecked(true);
        button.performClick();
        // The button disables itself at once, before the looper has run any of the posted work.
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the device request finish, and that stores a device id.
        assertFalse(DeviceStore.getInstance().getDeviceId().isEmpty());
        assertEquals(List.of("requestDevice", "sendSmsCode phone=13800138000 bizType=login",
                "sendSmsCode phone=13800138000 bizType=login"), requests());
        // The countdown starts at 120, so one second later the label reads 120 - 1 = 119s. After
        // 120 more seconds it has run out, and the original label and enabled state return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("119s", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void refusedPhoneStopsCountdownAndRestoresLabel() {
        // With the SDK marked initialised and a device already saved, a send skips requestDevice
        // and goes straight to sendSmsCode.
        ReflectionHelpers.setStaticField(SdkInitializer.class, "sInitialized", true);
        DeviceStore.getInstance().saveDevice("device-1", "key-1");
        protocol.setChecked(true);
        // The button sends this malformed number as it is; the refusal comes back as the toast
        // saying the phone format is wrong.
        phone.setText("12345");
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("sendSmsCode phone=12345 bizType=login"), requests());
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // One second in, the label is already restored rather than reading 119s, so the refusal
        // stops the countdown and re-enables the button.
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
