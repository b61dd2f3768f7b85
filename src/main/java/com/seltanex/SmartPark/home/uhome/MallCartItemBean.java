/*
 * Holds one cart row, which is either a product (type 1) or a shop header. It keeps display text,
 * ids, counts and a select flag, all as strings. It implements Parcelable so rows can travel in a
 * Bundle or Intent. writeToParcel writes the int type and then twelve strings, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.seltanex.SmartPark.home.uhome;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车实体类
 */
public class MallCartItemBean implements Parcelable{
    private int type; //1--产品，其他--店铺
    private String title;
    private String mallPic;
    private String productsImg;
    private String productsName;
    /**
     * Price kept as text; the cart adapter puts "￥" in front of it and shows it without parsing.
     */
    private String money;
    private String productsId;
    private String mallId;
    /**
     * The cart adapter shows this field in the product row, not count.
     */
    private String productsCount;
    private String count; //购物车内的数量
    /**
     * Compared as a string. The cart adapter treats "0" as selected for product rows and "true" as
     * selected for shop rows.
     */
    private String isSelect; //是否被选择
    private String skuStr;
    private String feightInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMallPic() {
        return mallPic;
    }

    public void setMallPic(String mallPic) {
        this.mallPic = mallPic;
    }

    public String getProductsImg() {
        return productsImg;
    }

    public void setProductsImg(String productsImg) {
        this.productsImg = productsImg;
    }

    public String getProductsName() {
        return productsName;
    }

    public void setProductsName(String productsName) {
        this.productsName = productsName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductsId() {
        return productsId;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public String getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(String productsCount) {
        this.productsCount = productsCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getSkuStr() {
        return skuStr;
    }

    public void setSkuStr(String skuStr) {
        this.skuStr = skuStr;
    }

    public String getFeightInfo() {
        return feightInfo;
    }

    public void setFeightInfo(String feightInfo) {
        this.feightInfo = feightInfo;
    }



    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the parcel format. Any field added, removed or moved here must change
     * the same way in the Parcel constructor, or every later field is read into the wrong slot.
     * writeString accepts null, so unset fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.mallPic);
        dest.writeString(this.productsImg);
        dest.writeString(this.productsName);
        dest.writeString(this.money);
        dest.writeString(this.productsId);
        dest.writeString(this.mallId);
        dest.writeString(this.productsCount);
        dest.writeString(this.count);
        dest.writeString(this.isSelect);
        dest.writeString(this.skuStr);
        dest.writeString(this.feightInfo);
    }

    /**
     * Used when building rows through setters. Every string starts as null and type starts at 0,
     * which the adapter shows as a shop row.
     */
    public MallCartItemBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: type first, then the strings from title
     * through feightInfo.
     */
    protected MallCartItemBean(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.mallPic = in.readString();
        this.productsImg = in.readString();
        this.productsName = in.readString();
        this.money = in.readString();
        this.productsId = in.readString();
        this.mallId = in.readString();
        this.productsCount = in.readString();
        this.count = in.readString();
        this.isSelect = in.readString();
        this.skuStr = in.readString();
        this.feightInfo = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild beans from a Parcel; newArray backs
     * typed-array reads.
     */
    public static final Parcelable.Creator<MallCartItemBean> CREATOR = new Parcelable.Creator<MallCartItemBean>() {
        @Override
        public MallCartItemBean createFromParcel(Parcel source) {
            return new MallCartItemBean(source);
        }

        @Override
        public MallCartItemBean[] newArray(int size) {
            return new MallCartItemBean[size];
        }
    };



}
