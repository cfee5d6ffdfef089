/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.common;

/** The game's exit listener; the quit outcome is handled by the channel adapter itself. */
public interface ExitListener {
}
