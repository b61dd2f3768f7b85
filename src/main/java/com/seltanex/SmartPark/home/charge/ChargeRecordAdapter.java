/*
 * Fills a charging-record row with the item's code, creation time and pile number, and maps the
 * numeric status to display text. The detail button is registered as a child click, so its clicks
 * reach the adapter's child-click listener together with the row position.
 */
package com.seltanex.SmartPark.home.charge;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.ChargingItem;

import java.util.List;

public class ChargeRecordAdapter extends BaseQuickAdapter<ChargingItem,BaseViewHolder> {
    public ChargeRecordAdapter(int layoutResId, @Nullable List<ChargingItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargingItem item) {
        helper.setText(R.id.tvNumChargingContent,item.getCode());
        helper.setText(R.id.tvDateChargingContent,item.getCreateTime());
        // The pile number is put before a fixed suffix, so lineNum 5 shows as "5号充电桩".
        helper.setText(R.id.tvDeviceChargingContent,item.getLineNum()+"号充电桩");
        //显示状态
        String text = "";
        // Statuses 0 through 13 each map to one label. Any other value falls to default and leaves
        // text empty, which blanks the status view instead of keeping a recycled row's label.
        switch (item.getStatus()){
            case 0:
                text = "后付费待支付（等待C31的返回值)";
                break;
            case 1:
                text = "待支付";
                break;
            case 2:
                text = "支付完成";
                break;
            case 3:
                text = "充电中";
                break;
            case 4:
                text = "充电完成";
                break;
            case 5:
                text = "异常终止";
                break;
            case 6:
                text = "用户关闭";
                break;
            case 7:
                text = "远程断定退款";
                break;
            case 8:
                text = "线下充电设备";
                break;
            case 9:
                text = "退款成功";
                break;
            case 10:
                text = "未获取时间";
                break;
            case 11:
                text = "自检检测功率为0";
                break;
            case 12:
                text = "远程关闭失败";
                break;
            case 13:
                text = "充满自停";
                break;
            default:
                break;

        }
        helper.setText(R.id.tvStatusChargingContent,text);
        //详情
        helper.addOnClickListener(R.id.btnDetailCharging);
    }

}
