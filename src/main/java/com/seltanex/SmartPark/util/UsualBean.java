package com.seltanex.SmartPark.util;

/**
 * One icon-and-text row: a drawable id and its label.
 */
public class UsualBean {
    private int imgId;
    private String itemStr;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getItemStr() {
        return itemStr;
    }

    public void setItemStr(String itemStr) {
        this.itemStr = itemStr;
    }
}
