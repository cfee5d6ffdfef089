/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.common;

/** The game's account listener, set on OasisSDK.userlistenerinfo. */
public interface UserListener {
    void onLogout(Object obj);
}
