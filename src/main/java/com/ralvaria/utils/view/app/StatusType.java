/*
 * Two constants marking a status as either expanded or contracted.
 */
package com.ralvaria.utils.view.app;

public enum StatusType {
        STATUS_EXPAND,
        STATUS_CONTRACT
}
