/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.http;

public interface ApiRequestListener {
    void onSuccess(Object response);

    void onError(int errorCode);
}
