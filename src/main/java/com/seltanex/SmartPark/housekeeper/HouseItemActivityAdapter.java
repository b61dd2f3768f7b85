/*
 * Binds HouseItem records into rows for one service category, chosen once by the type string given
 * to the constructor. BaseQuickAdapter calls convert for each row as it is shown. convert switches
 * on that fixed type and fills the view ids of the matching row layout, so the layoutResId passed
 * with a type must contain the views that case looks up. Images come from the item's banner when
 * it is non-empty and otherwise from a bundled drawable. Several cases register child click
 * targets, which reach the host through the adapter's item-child click callback.
 */
package com.seltanex.SmartPark.housekeeper;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.HouseItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/***
 * 家政选中服务adapter
 */
public class HouseItemActivityAdapter extends BaseQuickAdapter<HouseItem, BaseViewHolder> {
      /**
       * Category key fixed at construction, so every row of one adapter instance goes through the
       * same switch case. A value matching no case, or "other", leaves rows unbound. A null type
       * makes the string switch throw NullPointerException.
       */
      private String type;
    public HouseItemActivityAdapter(int layoutResId, @Nullable List<HouseItem> data,String type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseItem item) {
          switch (type){
              case "门诊电话":
                  ImageView iv_doctor = helper.getView(R.id.ivDoctor);
                  // Only the banner's length is tested, so an empty string falls back to
                  // temp_about and a null banner throws here.
                  if (item.getBanner().length()>0){
                      ImageUtil.setCircleImage(item.getBanner(),iv_doctor);
                  }else {
                      ImageUtil.setCircleImage(R.drawable.temp_about,iv_doctor);
                  }
                  helper.setText(R.id.tvDoctorName,item.getStoreOwner());
                  helper.setText(R.id.tvAddressContent,item.getAddress());
                  helper.setText(R.id.tvDistanceContent,item.getLatitude());
                  helper.setText(R.id.tvDistanceContent,"500米");
                  helper.setText(R.id.tvTime,item.getBusinessHour());
                  helper.setText(R.id.tvDoctorSelection,item.getMajor());
                  // Makes the phone icon a child click target, so the tap goes to the host's
                  // item-child click listener with the row position instead of being handled in
                  // this adapter.
                  helper.addOnClickListener(R.id.ivDoctorPhone);
                  break;
              case "线下活动":
                   ImageView iv = helper.getView(R.id.ivOfflineItem);
                   if (item.getBanner().length()>0){
                       // The corner radius is 20 pt converted to pixels by AutoSizeUtils, so the
                       // rounding scales with the device's adapted density.
                       ImageUtil.setRoundImage(item.getBanner(),iv,AutoSizeUtils.pt2px(iv.getContext(),20));
                   }else {
                       ImageUtil.setRoundImage(R.drawable.icon_avatar,iv, AutoSizeUtils.pt2px(iv.getContext(),20));
                   }

                   helper.setText(R.id.tvNameOfflineItem,item.getStoreName());
                   helper.setText(R.id.tvAddressOfflineItem,"地址:"+item.getAddress());
                   helper.setText(R.id.tvDistanceTitleOfflineItem,"距离： ");
                   helper.setText(R.id.tvDistanceOfflineItem,"500米");
                   // A non-empty price gets the "起" suffix after the "￥" prefix, so price "88"
                   // shows "￥88起". An empty price shows only "￥".
                   if (item.getPrice().length()>0){
                       helper.setText(R.id.tvPriceOfflineItem,"￥"+item.getPrice()+"起");
                   }else {
                       helper.setText(R.id.tvPriceOfflineItem,"￥"+item.getPrice());
                   }
                   break;
              case "掌上私厨":
                  helper.setText(R.id.tvNameKitchenItem,item.getStoreOwner());
                  helper.setText(R.id.tvDistanceKitchenItem,"距离： 500米");
                  helper.setText(R.id.tvAddressKitchenItem,item.getAddress());
                  helper.setText(R.id.tvSectionKitchenItem,item.getBrief());
                  helper.addOnClickListener(R.id.btnKitchenItem);
                  ImageView view=helper.getView(R.id.ivKitchenItem);
                  // The banner goes to ImageUtil without the empty check the other image cases
                  // use, with the same 20 pt radius.
                  ImageUtil.setRoundImage(item.getBanner(),view, AutoSizeUtils.pt2px(helper.getView(R.id.ivKitchenItem).getContext(),20));
                  helper.addOnClickListener(R.id.btnKitchenItem);
                   break;
              case "养老":
                  ImageView ivOldAgeItem = helper.getView(R.id.ivOldAgeItem);
                  if (item.getBanner().length()>0){
                      // setImage applies no rounding here, and an empty banner falls back to
                      // temp_life_service_1.
                      ImageUtil.setImage(item.getBanner(),ivOldAgeItem);
                  }else {
                      ImageUtil.setImage(R.drawable.temp_life_service_1,ivOldAgeItem);
                  }
                  helper.addOnClickListener(R.id.btnOldAgeItem);
                  helper.setText(R.id.tvNameOldAgeItem,item.getStoreName());
                  helper.setText(R.id.tvTitleOldAgeItem,item.getBrief());
                  helper.setText(R.id.tvPriceOldAgeItem,item.getPrice());
                  break;
              // Binds nothing, so these rows show only what the layout itself defines.
              case "other":
                  break;
              // 修车 and 专修飞机 fill the same view ids, so both can share one layout. Only 修车 makes
              // btnCarPairItem clickable.
              case "修车":
                  helper.setText(R.id.tvContactsCarPairItem,item.getStoreOwner());
                  helper.setText(R.id.tvDistanceCarPairItem,"500米");
                  helper.setText(R.id.tvAddressCarPairItem,item.getAddress());
                  helper.setText(R.id.tvNameCarPairItem,item.getStoreName());
                  ImageUtil.setImage(item.getBanner(),helper.getView(R.id.ivCarPairItem));
                  helper.addOnClickListener(R.id.btnCarPairItem);
                  break;
              case "专修飞机":
                  helper.setText(R.id.tvContactsCarPairItem,item.getStoreOwner());
                  // The distance text is the label followed by the item's latitude string, so
                  // latitude "30.5" shows "距离： 30.5".
                  helper.setText(R.id.tvDistanceCarPairItem,"距离： "+item.getLatitude());
                  helper.setText(R.id.tvAddressCarPairItem,item.getAddress());
                  helper.setText(R.id.tvNameCarPairItem,item.getStoreName());
                  ImageUtil.setImage(item.getBanner(),helper.getView(R.id.ivCarPairItem));
                  break;
              // Only the image is bound for 休闲农业, with a 26 pt corner radius. An empty banner
              // falls back to temp_about.
              case"休闲农业":
                  ImageView ivAgricultureItem = helper.getView(R.id.ivAgricultureItem);
                  if (item.getBanner().length()>0){
                      ImageUtil.setRoundImage(item.getBanner(),ivAgricultureItem,AutoSizeUtils.pt2px(ivAgricultureItem.getContext(),26));
                  }else {
                      ImageUtil.setRoundImage(R.drawable.temp_about,ivAgricultureItem,AutoSizeUtils.pt2px(ivAgricultureItem.getContext(),26));
                  }
                  break;
          }
    }
}
