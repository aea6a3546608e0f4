/*
 * Holds one slot's status, selection type, id and its start and end times in two forms. Status and
 * type can be changed; the id and the times can only be read.
 */
package com.lordeza.domain;

/**
 * One bookable slot of a weekday; type "1" is selected and "2" is not, status drives its look.
 */
public class TimeDetailEntity {
    private String status;
    private String type;
    private String advanceTimeId;
    private String otherStartTime;
    private String otherEndTime;
    private String cnStartTime;
    private String cnEndTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    /**
     * Any string is accepted; nothing here restricts type to "1" or "2".
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getAdvanceTimeId() {
        return advanceTimeId;
    }

    public String getOtherStartTime() {
        return otherStartTime;
    }

    public String getOtherEndTime() {
        return otherEndTime;
    }

    public String getCnStartTime() {
        return cnStartTime;
    }

    public String getCnEndTime() {
        return cnEndTime;
    }
}
