/*
 * Single-method callback; implementers define onCancelProgress, which takes no arguments and
 * returns nothing.
 */
package com.ralvaria.common.widget.progress;

/**
 * 取消监听
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
