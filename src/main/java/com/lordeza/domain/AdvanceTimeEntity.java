package com.lordeza.domain;

/**
 * One of the counselor's bookable times, in local and Beijing time.
 */
public class AdvanceTimeEntity {
    private String advanceTimeId;
    private String otherStartTime;
    private String otherEndTime;
    private String cnStartTime;
    private String cnEndTime;

    public String getAdvanceTimeId() {
        return advanceTimeId;
    }

    public String getOtherStartTime() {
        return otherStartTime;
    }

    public String getOtherEndTime() {
        return otherEndTime;
    }
}
