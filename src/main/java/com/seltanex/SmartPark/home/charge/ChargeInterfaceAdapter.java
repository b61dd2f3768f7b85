/*
 * Binds charging-interface items into list rows. It picks a status icon from the item's state and
 * a checked or unchecked background by comparing the row's adapter position with the stored
 * selection. Callers change the selection through setThisPosition and must refresh the adapter
 * themselves so convert redraws rows with the new background.
 */
package com.seltanex.SmartPark.home.charge;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.CellChargingInterface;

import java.util.List;

public class ChargeInterfaceAdapter extends BaseQuickAdapter<CellChargingInterface, BaseViewHolder> {
    /**
     * 记录选中的位置
     * 设置item样式为选中状态
     */
    private int thisPosition = -1;

    public ChargeInterfaceAdapter(int layoutResId, @Nullable List<CellChargingInterface> data){
        super(layoutResId,data);
    }


    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CellChargingInterface item) {
        // The state is turned into text for the switch and the equals("1") check. A state other
        // than 1, 2 or 3 sets no image, so the recycled ImageView keeps its previous icon.
        String state = item.getState() + "";
        ImageView ivItem = helper.getView(R.id.ivChargeInterfaceItem);
        ConstraintLayout constItem = helper.getView(R.id.constItemChargeInterface);
        //状态图标
        switch (state){
            case "1":
                ivItem.setImageResource(R.drawable.charge_interface_status1);
                break;
            case "2":
                ivItem.setImageResource(R.drawable.charge_interface_status2);
                break;
            case "3":
                ivItem.setImageResource(R.drawable.charge_interface_status3);
            default:
                break;
        }
        //item状态背景
        if (helper.getAdapterPosition() == getThisPosition()) {
            //选中状态
            constItem.setBackground(ContextCompat.getDrawable(constItem.getContext(),R.drawable.shape_charge_interface_bg_check));
            // A selected row in state 1 replaces the icon chosen above with status4, so the switch
            // has to run first; other states keep their status icon when selected.
            if(state.equals("1")){
                ivItem.setImageResource(R.drawable.charge_interface_status4);
            }
        }else {
            //未选中状态
            constItem.setBackground(ContextCompat.getDrawable(constItem.getContext(),R.drawable.shape_charge_interface_bg_uncheck));
        }
        //item显示lineId
        helper.setText(R.id.tvChargeInterfaceItem,""+item.getLineId());
    }
}
