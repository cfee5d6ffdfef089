/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.http;

/** Handle of one request to the fusion server. */
public class ApiAsyncTask {
}
