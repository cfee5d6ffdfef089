/*
 * Mutable holder of a confirmed order. Every field is a String with no checks, and each stays null
 * until set. Only payself, billno, amount, extrainfo and subject can be read back through this
 * class. uid, agent, istest, roleid, rolelevel, rolename, serverid and purl have setters alone.
 */
package com.syrorix.model;

/**
 * A confirmed order on its way to the channel's pay.
 */
public class RhPymentInfo {

    private String payself;
    private String uid;
    private String billno;
    private String agent;
    /**
     * Kept as text; nothing here parses or checks it as a number.
     */
    private String amount;
    private String extrainfo;
    /**
     * A string, not a boolean, so whatever value the caller sets is kept as given.
     */
    private String istest;
    private String roleid;
    private String rolelevel;
    private String rolename;
    private String serverid;
    private String subject;
    private String purl;

    public String getPayself() {
        return payself;
    }

    public void setPayself(String payself) {
        this.payself = payself;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }
}
