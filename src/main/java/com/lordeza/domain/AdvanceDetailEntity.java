/*
 * A mutable data holder in which every field but timeListEntity is a String, so values such as
 * historyCount and grade stay text. Each field is set only through its setter, and nothing checks
 * the values.
 */
package com.lordeza.domain;

import java.util.List;

/**
 * A booking's detail with its times grouped by date.
 */
public class AdvanceDetailEntity {
    /**
     * This is null until setTimeListEntity is called, so callers that iterate it must handle null.
     */
    private List<AdvanceDetailTimeListEntity> timeListEntity;
    private String cnName;
    private String advanceId;
    private String enName;
    private String userIcon;
    private String state;
    private String grade;
    private String isPotentialClient;
    /**
     * The count is kept as text; it has to be parsed before any arithmetic, and a non-numeric
     * value fails at that point.
     */
    private String historyCount;
    private String message;
    private String lastTime;
    private String status;
    private String hxCode;

    public List<AdvanceDetailTimeListEntity> getTimeListEntity() {
        return timeListEntity;
    }

    public void setTimeListEntity(List<AdvanceDetailTimeListEntity> timeListEntity) {
        this.timeListEntity = timeListEntity;
    }

    /**
     * cnName and advanceId are only written here: they have setters, but no getter in this class
     * reads them back.
     */
    public void setCnName(String cnName) {
        this.cnName = cnName;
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

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIsPotentialClient() {
        return isPotentialClient;
    }

    public void setIsPotentialClient(String isPotentialClient) {
        this.isPotentialClient = isPotentialClient;
    }

    public String getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(String historyCount) {
        this.historyCount = historyCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHxCode() {
        return hxCode;
    }

    public void setHxCode(String hxCode) {
        this.hxCode = hxCode;
    }
}
