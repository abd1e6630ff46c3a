/*
 * Holds two string constants, "refresh" and "refresh_maintain", and no other members.
 */
package com.ralvaria.event;

public class ListStateEvent {
    /**
     * 重新加载
     */
    public static final String Refresh = "refresh";
    public static final String Refresh_Maintain = "refresh_maintain";
}
