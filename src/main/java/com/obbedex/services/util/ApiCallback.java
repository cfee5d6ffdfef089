package com.obbedex.services.util;

import android.app.Activity;

/**
 * Answer of one account server request, made on behalf of an activity.
 */
public abstract class ApiCallback<T> {

    /** 未初始化时的错误码。 */
    public static final int CODE_NEED_INIT = -2;

    protected final Activity activity;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess(T data);

    public abstract void onError(int code, String msg);

    /**
     * The server asks for SDK init first. By default this is reported as an error.
     */
    public void onNeedInit() {
        onError(CODE_NEED_INIT, "need init");
    }
}
