/*
 * Mutable holder of the server's answer to a pay order: one boolean and five strings. Each field
 * has its own getter and setter with no checks, so every string stays null until it is set. The
 * names payself, uid and purl also appear as fields of RhPymentInfo.
 */
package com.syrorix.model;

/**
 * The fusion server's answer to a pay order.
 */
public class Fgpy {

    private boolean result;
    private String msg;
    private String payself;
    private String uid;
    private String orderid;
    private String purl;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPayself() {
        return payself;
    }

    public void setPayself(String payself) {
        this.payself = payself;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }
}
