/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.config;

import java.util.HashMap;
import java.util.Map;

/** The fusion SDK's shared settings and session values. */
public class AppConfig {
    public static int appId;
    public static String appKey = "";
    public static String Sessid = "";
    public static String Token = "";
    public static Map<String, String> initMap = new HashMap<>();
    public static String uid = "";
    public static String gametoken = "";
    public static String time = "";
    public static String USERURL = "";
    public static String ORDERURL = "";
    public static String userName = "";
}
