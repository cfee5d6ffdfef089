package com.obbedex.services.external.hex;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a send-code button: the seconds left are shown and the button stays disabled.
 * At the end the label comes back, and the button is enabled again unless the input was emptied.
 */
public class CaptchaCountdown {

    private final long millisInFuture;
    private final long interval;
    private final TextView button;
    private CountDownTimer timer;
    private boolean running;
    private boolean inputEmpty;

    public CaptchaCountdown(long millisInFuture, long interval, TextView button) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.button = button;
    }

    public void start(final int enabledColor, final int disabledColor) {
        stop();
        running = true;
        button.setEnabled(false);
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                running = false;
                button.setText(ResourceUtil.getId("string", "mumu_sdk_login_button_captcha"));
                button.setEnabled(!inputEmpty);
                button.setTextColor(inputEmpty ? disabledColor : enabledColor);
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setInputEmpty(boolean inputEmpty) {
        this.inputEmpty = inputEmpty;
    }
}
