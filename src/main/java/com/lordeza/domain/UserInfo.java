/*
 * Plain data holder for one user's record: eight string fields, each with a getter and setter that
 * read or replace the field directly. Nothing is validated, trimmed or derived, so whatever is
 * set, including null or an empty string, comes back unchanged.
 */
package com.lordeza.domain;

/**
 *
 * 用户信息
 *
 */
public class UserInfo{


    private String YHID;   //用户ID
    private String DLZH;   //登录账号
    private String XM;   //姓名
    private String JH;
    private String DWMC; //单位名称
    private String SFZHM; //身份证号码
    private String SJH; //手机号码
    private String TPMC; //图片名称

    /**
     * Only bare field access, so any format rule for the ID number or phone number has to be
     * enforced by whoever fills this object.
     */
    public String getYHID() {
        return YHID;
    }

    public void setYHID(String YHID) {
        this.YHID = YHID;
    }

    public String getDLZH() {
        return DLZH;
    }

    public void setDLZH(String DLZH) {
        this.DLZH = DLZH;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getJH() {
        return JH;
    }

    public void setJH(String JH) {
        this.JH = JH;
    }

    public String getDWMC() {
        return DWMC;
    }

    public void setDWMC(String DWMC) {
        this.DWMC = DWMC;
    }

    public String getSFZHM() {
        return SFZHM;
    }

    public void setSFZHM(String SFZHM) {
        this.SFZHM = SFZHM;
    }

    public String getSJH() {
        return SJH;
    }

    public void setSJH(String SJH) {
        this.SJH = SJH;
    }

    public String getTPMC() {
        return TPMC;
    }

    public void setTPMC(String TPMC) {
        this.TPMC = TPMC;
    }
}
