/*
 * Carries the pay password, amount and order ids for a balance payment as plain fields with
 * getters and setters.
 */
package com.seltanex.SmartPark.home.uhome;

import java.util.ArrayList;

/**
 * 余额支付参数
 */
public class PayByBalanceBean {
    private String payword;
    private String payamount;
    /**
     * Starts as an empty list, so callers can add ids through getOrderIds with no null check
     * unless setOrderIds was given null.
     */
    private ArrayList<String> orderIds =new ArrayList();

    public ArrayList<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(ArrayList<String> orderIds) {
        this.orderIds = orderIds;
    }

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getPayword() {
        return payword;
    }

    public void setPayword(String payword) {
        this.payword = payword;
    }
}
