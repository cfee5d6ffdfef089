/*
 * Shows short toasts through the application context, so no activity is needed.
 */
package com.obbedex.services.external.hex;

import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String text) {
        Toast.makeText(ContextUtil.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
