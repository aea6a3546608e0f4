/*
 * Receives the AdvanceTimeEntity the user picked; RescheduleAgain implements it.
 */
package com.lordeza.Interface;

import com.lordeza.domain.AdvanceTimeEntity;

public interface ScheduleCallBack {
    void selectedResult(AdvanceTimeEntity advanceTime);
}
