/*
 * Holds one detail slot's start and end times in both cn and other form, plus the id of that
 * detail entry. All are strings, with no conversion between the two forms.
 */
package com.lordeza.domain;

/**
 * 参考点：预约确认获取的顾问中文和英文时间
 */

public class AdvanceDetailTimeEntity {
    private String otherStartTime;
    private String otherEndTime;
    private String cnStartTime;
    private String cnEndTime;
    /**
     * Identifies the detail entry these two time ranges belong to; it is kept as a string and is
     * null until set.
     */
    private String advanceDetailId;

    public String getOtherStartTime() {
        return otherStartTime;
    }

    public void setOtherStartTime(String otherStartTime) {
        this.otherStartTime = otherStartTime;
    }

    public String getCnStartTime() {
        return cnStartTime;
    }

    public void setCnStartTime(String cnStartTime) {
        this.cnStartTime = cnStartTime;
    }

    public String getOtherEndTime() {
        return otherEndTime;
    }

    public void setOtherEndTime(String otherEndTime) {
        this.otherEndTime = otherEndTime;
    }

    public String getCnEndTime() {
        return cnEndTime;
    }

    public void setCnEndTime(String cnEndTime) {
        this.cnEndTime = cnEndTime;
    }

    public String getAdvanceDetailId() {
        return advanceDetailId;
    }

    public void setAdvanceDetailId(String advanceDetailId) {
        this.advanceDetailId = advanceDetailId;
    }
}
