/*
 * Holds two string constants, "update_userInfo" and "logout_event", and nothing else.
 */
package com.ralvaria.event;

/**
 * 用户相关事件
 */
public class UserEvent {

    public static final String MSG_UPDATE_USERINFO = "update_userInfo";

    public static final String MSG_LOGOUT = "logout_event";
}
