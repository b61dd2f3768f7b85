/*
 * Holds one order as six strings: the recipient and sender phones, the tracking code, the shipper
 * code and name, and a logo address. It is Parcelable so it can be passed in an Intent or Bundle.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR calls that constructor when Android rebuilds the object.
 */
package com.seltanex.SmartPark.housekeeper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 大宗存件  订单
 */
public class BulkStorageItem implements Parcelable {
    /**
     * Android finds this public static field by name when it unparcels. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<BulkStorageItem> CREATOR = new Creator<BulkStorageItem>() {
        @Override
        public BulkStorageItem createFromParcel(Parcel source) {
            return new BulkStorageItem(source);
        }

        @Override
        public BulkStorageItem[] newArray(int size) {
            return new BulkStorageItem[size];
        }
    };
    private String reciverPhone;//收件人电话
    private String logisticCode;//运单编号
    private String shipperCode;//快递公司编码
    private String shipperName;//快递公司名字
    private String shipperIco;//快递公司图片logo
    private String deliverPhone;//发件人电话

    public String getReciverPhone() {
        return reciverPhone;
    }

    public void setReciverPhone(String reciverPhone) {
        this.reciverPhone = reciverPhone;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipperIco() {
        return shipperIco;
    }

    public void setShipperIco(String shipperIco) {
        this.shipperIco = shipperIco;
    }

    public String getDeliverPhone() {
        return deliverPhone;
    }

    public void setDeliverPhone(String deliverPhone) {
        this.deliverPhone = deliverPhone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format. A new field must be written and read at the same
        // position, or every field after it shifts.
        dest.writeString(this.reciverPhone);
        dest.writeString(this.logisticCode);
        dest.writeString(this.shipperCode);
        dest.writeString(this.shipperName);
        dest.writeString(this.shipperIco);
        dest.writeString(this.deliverPhone);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Leaves every field null until the setters run.
     */
    public BulkStorageItem() {
    }

    /**
     * Reads in exactly the write order. Parcel carries null strings through, so fields that were
     * never set stay null.
     */
    protected BulkStorageItem(Parcel in) {
        this.reciverPhone = in.readString();
        this.logisticCode = in.readString();
        this.shipperCode = in.readString();
        this.shipperName = in.readString();
        this.shipperIco = in.readString();
        this.deliverPhone = in.readString();
    }
}
