/*
 * A TextView acting as a send-verification-code button. A click, once any attached protocol
 * checkbox is agreed, asks the SDK for an SMS code, disables the button and runs a 120-second
 * countdown. The phone number comes from an EditText passed to bindInput; after setPresetBizType,
 * the request can go by business type alone. Before sending, it makes sure a device id is stored,
 * requesting and saving one first when missing. When the SDK reports it needs initialization, it
 * initializes and retries. Enabled state changes only through setEnabledAndColor, which also picks
 * the matching color, and outside click listeners are refused.
 */
package com.obbedex.services.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.services.external.hex.CaptchaCountdown;
import com.obbedex.services.external.hex.ContextUtil;
import com.obbedex.services.external.hex.DeviceInfo;
import com.obbedex.services.external.hex.DeviceStore;
import com.obbedex.services.external.hex.ResourceUtil;
import com.obbedex.services.external.hex.SdkApi;
import com.obbedex.services.external.hex.SdkInitializer;
import com.obbedex.services.external.hex.SimpleTextWatcher;
import com.obbedex.services.external.hex.SmsResult;
import com.obbedex.services.external.hex.StatTracker;
import com.obbedex.services.external.hex.ToastUtil;
import com.obbedex.services.util.ApiCallback;

public class MuMuCaptchaButton extends TextView {
    /**
     * Sent with every SMS request. The value "pay_psw_change" makes sendSms skip the phone-number
     * path.
     */
    private String bizType;
    private EditText inputView;
    private CaptchaCountdown countdownTimer;
    private final Paint borderPaint;
    private final int countdownColor;
    private final int enabledColor;
    private final int disabledColor;
    /**
     * Set by setPresetBizType; it lets sendSms send by business type when no usable phone number
     * is present.
     */
    private boolean presetMode;
    /**
     * Set by markLoginSms; it adds one extra tracking event on each successful send.
     */
    private boolean loginSmsFlag = false;
    private boolean resetEnabled = true;
    /**
     * Optional gate: when null, clicks send without any agreement check.
     */
    ProtocolCheckBoxView protocolCheckBox;

    public MuMuCaptchaButton(Context context) {
        this(context, null);
    }

    public MuMuCaptchaButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuMuCaptchaButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setDither(true);
        borderPaint.setColor(context.getResources().getColor(ResourceUtil.getId("color", "mumu_sdk_global_white_10")));

        countdownColor = getResources().getColor(ResourceUtil.getId("color", "mumu_sdk_global_dis_enable"));
        enabledColor = getResources().getColor(ResourceUtil.getId("color", "mumu_sdk_global_brand_1"));
        disabledColor = getResources().getColor(ResourceUtil.getId("color", "mumu_sdk_global_brand_4"));

        super.setTextColor(enabledColor);
        super.setText(ResourceUtil.getId("string", "mumu_sdk_login_button_captcha"));
        super.setGravity(Gravity.CENTER);
        // Registered through super because this class's own setOnClickListener throws.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 检查协议是否接受
                if (protocolCheckBox != null && !protocolCheckBox.isAgreed()) {
                    // When the protocol is not agreed, only the toast is shown; the button is not
                    // disabled and no request is made.
                    ToastUtil.show(protocolCheckBox.getContext().getString(ResourceUtil.getId("string", "mumu_sdk_login_protocol_toast")));
                } else {
                    onCaptchaClicked();
                }
            }
        });
    }

    private void sendCaptcha() {
        // Stays null when no input is bound; sendSms then sends only in preset mode.
        String phone = null;
        if (inputView != null) {
            final String input = inputView.getText().toString();
            // A bound but empty field returns before the button is disabled or the countdown
            // starts.
            if (TextUtils.isEmpty(input)) {
                return;
            }
            phone = input;
        }

        // The request starts before the countdown is set up below, and its callbacks may arrive
        // while the countdown runs.
        ensureDeviceThenSend(phone, new ApiCallback<SmsResult>(getActivity()) {
            @Override
            public void onSuccess(SmsResult data) {
                // Success only records statistics; the countdown keeps running to its end.
                if (loginSmsFlag) {
                    StatTracker.track("login_sms_send_by_login");
                }
            }

            @Override
            public void onNeedInit() {
                // After initialization, sendCaptcha runs again, which re-reads the input and
                // restarts the countdown from the full 120 seconds. An initialization failure is
                // routed to onError.
                SdkInitializer.initialize(MuMuCaptchaButton.this.getActivity(), new SdkInitializer.Callback() {
                    @Override
                    public void onReady(String code) {
                        sendCaptcha();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        onError(code, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Failure undoes the send state: the countdown stops, the button is re-enabled,
                // the default label returns and the message is shown.
                countdownTimer.stop();
                MuMuCaptchaButton.this.setEnabledAndColor(true);
                MuMuCaptchaButton.this.setText(MuMuCaptchaButton.this.getContext().getString(ResourceUtil.getId("string", "mumu_sdk_login_button_captcha")));
                ToastUtil.show(msg);
            }
        });
        setEnabledAndColor(false);
        // Stopping the old timer first keeps two countdowns from updating the same view.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        // 120000 ms in steps of 1000 ms gives 120 ticks. The two colors passed to start are handed
        // to the timer alongside the countdown color set just before.
        countdownTimer = new CaptchaCountdown(120000L, 1000L, this);
        setTextColor(countdownColor);
        countdownTimer.start(enabledColor, disabledColor);
    }

    /**
     * Does nothing before the first send. Once a countdown has finished, it restores the default
     * label; while one runs, it only tells the timer whether the field is empty.
     */
    private void updateInputEmpty(boolean inputEmpty) {
        if (countdownTimer != null) {
            if (!countdownTimer.isRunning()) {
                setText(ResourceUtil.getId("string", "mumu_sdk_login_button_captcha"));
            } else {
                countdownTimer.setInputEmpty(inputEmpty);
            }
        }
    }

    private Activity getActivity() {
        return ContextUtil.findActivity(getContext());
    }

    public void bindInput(EditText input, String bizType) {
        this.bizType = bizType;
        inputView = input;
        // The initial state follows the current text, so a pre-filled field starts enabled.
        setEnabledAndColor(!TextUtils.isEmpty(input.getText()));
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a countdown runs, typing does not re-enable the button; only the empty
                // flag is forwarded.
                if (countdownTimer == null || !countdownTimer.isRunning()) {
                    setEnabledAndColor(!TextUtils.isEmpty(s));
                }
                updateInputEmpty(TextUtils.isEmpty(s));
            }
        });
    }

    public void setPresetBizType(String bizType) {
        this.bizType = bizType;
        presetMode = true;
        // Enabled at once, since preset mode needs no typed number.
        setEnabledAndColor(true);
    }

    public void ensureDeviceThenSend(final String phone, final ApiCallback<SmsResult> callback) {
        // A missing device id is fetched and saved, id and key, before the send. If that fetch
        // fails, the error goes to the send callback so the button resets.
        if (TextUtils.isEmpty(DeviceStore.getInstance().getDeviceId())) {
            SdkApi.getInstance().requestDevice(new ApiCallback<DeviceInfo>(getActivity()) {
                @Override
                public void onSuccess(DeviceInfo data) {
                    DeviceStore.getInstance().saveDevice(data.getDeviceId(), data.getDeviceKey());
                    sendSms(phone, callback);
                }

                @Override
                public void onError(int code, String msg) {
                    callback.onError(code, msg);
                }
            });
        } else {
            sendSms(phone, callback);
        }
    }

    public void onCaptchaClicked() {
        StatTracker.track("login_sms_send");
        sendCaptcha();
    }

    public void sendSms(final String phone, ApiCallback<SmsResult> callback) {
        // A phone number goes to sendSmsCode unless bizType is "pay_psw_change". Otherwise, preset
        // mode sends by type; for example, "pay_psw_change" with a phone and presetMode set still
        // uses sendSmsCodeByType. In any other case, no request is made and the callback is never
        // called.
        if (!TextUtils.isEmpty(phone) && !bizType.equals("pay_psw_change")) {
            SdkApi.getInstance().sendSmsCode(phone, bizType, callback);
        } else if (presetMode) {
            SdkApi.getInstance().sendSmsCodeByType(bizType, callback);
        }
    }

    public void markLoginSms() {
        loginSmsFlag = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownTimer != null) {
            // Stops the countdown so it stops ticking once the view leaves the window.
            countdownTimer.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderPaint != null) {
            float cx = 0.0F;
            // Draws a 2-pixel bar on the left edge over the middle half of the height; for
            // example, a height of 40 gives a bar from y 10 to y 30.
            float cy = getHeight() * 0.25F;
            canvas.drawRect(cx, cy, cx + 2.0F, getHeight() * 0.75F, borderPaint);
        }
    }

    /**
     * The only place in this class where enabled state changes; the text color always follows it.
     */
    public void setEnabledAndColor(boolean enabled) {
        setEnabled(enabled);
        super.setTextColor(enabled ? enabledColor : disabledColor);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Refused so that every click goes through the internal listener and its protocol check.
        throw new IllegalAccessError("This method is not allow for user!");
    }

    public void setProtocolCheckboxListener(ProtocolCheckBoxView view) {
        this.protocolCheckBox = view;
    }

    public void setSendListener(SendListener listener) {
    }

    public interface SendListener {
    }
}
