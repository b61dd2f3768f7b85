/*
 * Carries the merchant sign-up form between two screens as a Parcelable: one screen fills the
 * identity fields, the other fills the shop fields, and the object passes through a Parcel in
 * between. The Parcel constructor reads the thirteen strings in exactly the order writeToParcel
 * writes them, so the two must always change together. The identity fields have getters and
 * setters, while password and the shop fields have only setters.
 */
package com.seltanex.SmartPark.home.uhome;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家入驻资料：SubmitTenantsActivity 填写身份信息，TenantsNextActivity 补全店铺信息后提交
 */
public class TenantsData implements Parcelable {
    private String realName;
    private String phone;
    private String idno;
    private String idback;
    private String idfront;
    private String code;
    private String password;
    private String shopname;
    private String province;
    private String city;
    private String area;
    private String detailaddr;
    private String besId;

    public TenantsData() {
    }

    /**
     * A Parcel stores values by position, not by name, so a read that is added, removed or moved
     * here shifts every later field.
     */
    protected TenantsData(Parcel in) {
        realName = in.readString();
        phone = in.readString();
        idno = in.readString();
        idback = in.readString();
        idfront = in.readString();
        code = in.readString();
        password = in.readString();
        shopname = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        detailaddr = in.readString();
        besId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as well; readString gives null back for them, so fields that
        // were never set stay null after the round trip.
        dest.writeString(realName);
        dest.writeString(phone);
        dest.writeString(idno);
        dest.writeString(idback);
        dest.writeString(idfront);
        dest.writeString(code);
        dest.writeString(password);
        dest.writeString(shopname);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(detailaddr);
        dest.writeString(besId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object when it reads it
     * from an Intent extra or a Bundle.
     */
    public static final Creator<TenantsData> CREATOR = new Creator<TenantsData>() {
        @Override
        public TenantsData createFromParcel(Parcel in) {
            return new TenantsData(in);
        }

        @Override
        public TenantsData[] newArray(int size) {
            // Only allocates the array, whose slots all stay null.
            return new TenantsData[size];
        }
    };

    public String getRealName() { return realName; }

    public void setRealName(String realName) { this.realName = realName; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getIdno() { return idno; }

    public void setIdno(String idno) { this.idno = idno; }

    public String getIdback() { return idback; }

    public void setIdback(String idback) { this.idback = idback; }

    public String getIdfront() { return idfront; }

    public void setIdfront(String idfront) { this.idfront = idfront; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public void setPassword(String password) { this.password = password; }

    public void setShopname(String shopname) { this.shopname = shopname; }

    public void setProvince(String province) { this.province = province; }

    public void setCity(String city) { this.city = city; }

    public void setArea(String area) { this.area = area; }

    public void setDetailaddr(String detailaddr) { this.detailaddr = detailaddr; }

    public void setBesId(String besId) { this.besId = besId; }
}
