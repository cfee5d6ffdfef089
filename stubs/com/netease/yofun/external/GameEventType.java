/*
 * Stand-in for the login/pay channel's client SDK (sign-in and billing are not rebuilt here).
 */
package com.netease.yofun.external;

public enum GameEventType {
    ROLE_CREATE_SUCCESS,
    LOGIN_SUCCESS,
    ROLE_UPGRADE
}
