/*
 * Static game settings used as globals; ad stays null until assigned.
 */
package com.syrorix.sdk;

public class GameCofig {




    public static String gameId = "";

    public static String appSecret = "";


    public static String ad;

    public static String ExtURL = "";


}
