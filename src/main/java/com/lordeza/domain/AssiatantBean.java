/*
 * A Serializable bundle of two lists, adviser orders and adviser schedule entries, stored and
 * returned as the same list objects. Serialization succeeds only if the list elements are
 * serializable too. toString prints the order list under the label advanceList.
 */
package com.lordeza.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class AssiatantBean implements Serializable {
    private ArrayList<GuwenAdvanceListEntity> adviserOrderList;
    private ArrayList<Schedule> adviserScheduleList;

    public ArrayList<GuwenAdvanceListEntity> getAdviserOrderList() {
        return adviserOrderList;
    }

    public void setAdviserOrderList(ArrayList<GuwenAdvanceListEntity> adviserOrderList) {
        this.adviserOrderList = adviserOrderList;
    }

    public ArrayList<Schedule> getAdviserScheduleList() {
        return adviserScheduleList;
    }

    public void setAdviserScheduleList(ArrayList<Schedule> adviserScheduleList) {
        this.adviserScheduleList = adviserScheduleList;
    }

    @Override
    public String toString() {
        return "AssiatantBean{" +
                "advanceList=" + adviserOrderList +
                ", adviserScheduleList=" + adviserScheduleList +
                '}';
    }
}
