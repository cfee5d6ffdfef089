/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.common;

public interface AdListener {
    void Success(boolean result, String msg);

    void fail(boolean result, String msg);
}
