/*
 * Event carrying a message string and an optional payload; the one-argument constructor leaves
 * data null.
 */
package com.ralvaria.common.utils.rxbus;

public class RxEvent {
    public String msg;
    public Object data;

    public RxEvent(String msg, Object data) {
        this.data = data;
        this.msg = msg;
    }

    public RxEvent(String msg) {
        this.msg = msg;
    }
}
