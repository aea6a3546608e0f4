/*
 * Bundles one booking that is waiting for time confirmation: its id, the person's two names, the
 * date, start and end times in cn and other form, and an icon string. Each field is a string that
 * is set and returned unchanged.
 */
package com.lordeza.domain;

/**
 * 确认服务时间的对象
 */
public class AdvanceConfirmEntity {

    private String advanceId;//预约ID
    private String enName;//英文名
    private String cnName;
    private String advanceDate;//预约日期
    /**
     * The cn and other time pairs are independent fields; the class never derives one from the
     * other or checks that a start comes before its end.
     */
    private String cnStartTime;
    private String cnEndTime;
    private String otherStartTime;
    private String otherEndTime;
    /**
     * Has no default like the other fields, so it stays null until setUserIcon is called.
     */
    private String userIcon;

    public String getCnStartTime() {
        return cnStartTime;
    }

    public void setCnStartTime(String cnStartTime) {
        this.cnStartTime = cnStartTime;
    }

    public String getAdvanceDate() {
        return advanceDate;
    }

    public void setAdvanceDate(String advanceDate) {
        this.advanceDate = advanceDate;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getOtherStartTime() {
        return otherStartTime;
    }

    public void setOtherStartTime(String otherStartTime) {
        this.otherStartTime = otherStartTime;
    }

    public String getOtherEndTime() {
        return otherEndTime;
    }

    public void setOtherEndTime(String otherEndTime) {
        this.otherEndTime = otherEndTime;
    }

    public String getAdvanceId() {
        return advanceId;
    }

    public void setAdvanceId(String advanceId) {
        this.advanceId = advanceId;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getCnEndTime() {
        return cnEndTime;
    }

    public void setCnEndTime(String cnEndTime) {
        this.cnEndTime = cnEndTime;
    }
    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
