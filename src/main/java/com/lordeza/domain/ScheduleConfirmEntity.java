/*
 * Carries one scheduled appointment: the client's names, contact details and icon, the date with
 * start and end times in two forms, and status, countdown and history values. Every field is a
 * String stored exactly as set, with no parsing, defaults or checks between fields.
 */
package com.lordeza.domain;

public class ScheduleConfirmEntity {
    //成员变量
    private String enName;
    /**
     * Set independently of enName; either may stay null, since nothing here fills one from the
     * other.
     */
    private String cnName;
    private String advanceDate;
    /**
     * The cn start and end pair is held apart from the other start and end pair below. Nothing
     * converts one pair into the other or checks that a start comes before its end.
     */
    private String cnStartTime;
    private String cnEndTime;
    private String otherStartTime;
    private String otherEndTime;
    /**
     * The booking's identifier, held as text; any comparison of ids is left to whoever compares
     * the strings.
     */
    private String advanceId;
    /**
     * state and status are two separate fields with no link in this class; setting one leaves the
     * other unchanged.
     */
    private String state;
    private String daojishi;  //倒计时
    private String status;
    private String time;
    private String shifoujinxing;  //是否进行中
    private String hxCode;   //环信账号
    /**
     * The client's icon reference, stored unchanged; this class neither loads it nor checks it.
     */
    private String userIcon;
    /**
     * Kept as text exactly as set, so any leading zeros or separators are preserved.
     */
    private String mobile;
    /**
     * grade, isPotentialClient, lastTime and historyCount are text too, so a count such as
     * historyCount must be parsed before any arithmetic.
     */
    private String grade;
    private String message;
    private String isPotentialClient;
    private String lastTime;
    private String historyCount;

    public String getOtherStartTime() {
        return otherStartTime;
    }

    public void setOtherStartTime(String otherStartTime) {
        this.otherStartTime = otherStartTime;
    }

    public String getAdvanceDate() {
        return advanceDate;
    }

    public void setAdvanceDate(String advanceDate) {
        this.advanceDate = advanceDate;
    }

    public String getCnStartTime() {
        return cnStartTime;
    }

    public void setCnStartTime(String cnStartTime) {
        this.cnStartTime = cnStartTime;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHxCode() {
        return hxCode;
    }

    public void setHxCode(String hxCode) {
        this.hxCode = hxCode;
    }

    public String getDaojishi() {
        return daojishi;
    }

    public void setDaojishi(String daojishi) {
        this.daojishi = daojishi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShifoujinxing() {
        return shifoujinxing;
    }

    public void setShifoujinxing(String shifoujinxing) {
        this.shifoujinxing = shifoujinxing;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsPotentialClient() {
        return isPotentialClient;
    }

    public void setIsPotentialClient(String isPotentialClient) {
        this.isPotentialClient = isPotentialClient;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(String historyCount) {
        this.historyCount = historyCount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
