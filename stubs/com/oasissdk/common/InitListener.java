/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.common;

public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
