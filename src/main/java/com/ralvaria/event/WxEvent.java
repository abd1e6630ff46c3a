/*
 * Event with a string message constant and public code and state strings set at construction.
 */
package com.ralvaria.event;

public class WxEvent {

    public static final String MSG = "wx_event";

    public String code, state;

    public WxEvent(String code, String state) {
        this.code = code;
        this.state = state;
    }
}
