/*
 * Holds a booking's two names, its date, its time bounds and its id as private string fields only.
 */
package com.lordeza.domain;

public class AdvanceConfirmDetail {

    private String enName;//预约人英文名
    private String cnName;//预约人中文名
    private String advanceDate;//预约日期
    private String cnStartTime;
    private String otherStartTime;
    private String otherEndTime;
    private String advanceId;//预约ID编号
}
