/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.common;

/** The game's login / pay listener; results reach the game through OasisSDK.handler. */
public interface ApiListenerInfo {
}
