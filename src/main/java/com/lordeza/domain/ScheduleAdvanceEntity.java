/*
 * A mutable holder of a booking's id, names and icon plus its list of ScheduleadvanceDetailEntity
 * times; cnName has a setter but no getter.
 */
package com.lordeza.domain;

import java.util.List;

/**
 * A booking with its proposed times.
 */
public class ScheduleAdvanceEntity {
    private String cnName;
    private String advanceId;
    private String enName;
    private String userIcon;
    /**
     * This is null until setAdvanceDetail_List is called. The setter stores the caller's list
     * itself, so later changes to that list show here.
     */
    private List<ScheduleadvanceDetailEntity> advanceDetail_List;

    public void setCnName(String cnName) {
        this.cnName = cnName;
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

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public List<ScheduleadvanceDetailEntity> getAdvanceDetail_List() {
        return advanceDetail_List;
    }

    public void setAdvanceDetail_List(List<ScheduleadvanceDetailEntity> advanceDetail_List) {
        this.advanceDetail_List = advanceDetail_List;
    }
}
