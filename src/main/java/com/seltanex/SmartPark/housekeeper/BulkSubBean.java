/*
 * Wraps a list of BulkStorageItem orders in a single field with a getter and a setter.
 */
package com.seltanex.SmartPark.housekeeper;

import java.util.ArrayList;

/**
 * 大宗存件--订单列表
 */
public class BulkSubBean {

    private ArrayList<BulkStorageItem> list;

    public ArrayList<BulkStorageItem> getList() {
        return list;
    }

    public void setList(ArrayList<BulkStorageItem> list) {
        this.list = list;
    }
}
