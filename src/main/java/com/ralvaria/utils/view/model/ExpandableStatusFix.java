/*
 * Contract for objects that expose a StatusType and accept a new one, so callers can read or
 * switch the expand/contract state.
 */
package com.ralvaria.utils.view.model;

import com.ralvaria.utils.view.app.StatusType;

public interface ExpandableStatusFix {
       StatusType getStatus();

       void setStatus(StatusType statusType);

}
