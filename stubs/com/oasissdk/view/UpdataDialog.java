/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.view;

/** The fusion SDK's update dialog; the adapter only keeps references to it. */
public class UpdataDialog {
}
