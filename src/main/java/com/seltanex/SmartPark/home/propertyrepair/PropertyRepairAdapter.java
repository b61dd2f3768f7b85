/*
 * Renders repair categories as rows with a checkbox and lets at most one row be checked at a time.
 * A listener on each checkbox records the checked adapter position in a map and in
 * checkedPosition, which the host reads through getCheckedPosition. Rebinding restores each row's
 * box from the map. The onBind flag stops the listener from refreshing the whole list while
 * convert itself sets the box.
 */
package com.seltanex.SmartPark.home.propertyrepair;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.PropertyRepairSort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyRepairAdapter extends BaseQuickAdapter<PropertyRepairSort, BaseViewHolder> {

    /**
     * Keys are adapter positions; checking a box clears the map first, so it holds one entry at
     * most.
     */
    private  Map<Integer, Boolean> map = new HashMap<>();//这里map是用来记录角标位置的

    /**
     * True only while convert sets the box, so listener calls caused by binding skip
     * notifyDataSetChanged.
     */
    private boolean onBind;//用来记录RecyclerView的状态
    /**
     * -1 means no row is checked.
     */
    private int checkedPosition = -1; //初始化

    public PropertyRepairAdapter(int layoutResId, @Nullable List<PropertyRepairSort> data) {
       super(layoutResId,data);

    }
    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    protected void convert(final BaseViewHolder helper, PropertyRepairSort itemData) {

        final  ImageView ivItem = helper.getView(R.id.ivItemPropertyRepair);

        helper.setText(R.id.tvNameItemPropertyRepair, itemData.getTitle());

        final CheckBox checkBoxPropertyRepair = helper.getView(R.id.checkBoxPropertyRepair);

        // Tapping the icon toggles the box, which runs the same change listener as a direct tap.
        ivItem.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (checkBoxPropertyRepair.isChecked()) checkBoxPropertyRepair.setChecked(false);
                else checkBoxPropertyRepair.setChecked(true);
            }
        });


        checkBoxPropertyRepair.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: row 1 is checked and row 3 is tapped, so the map becomes {3: true} and
                // checkedPosition becomes 3. The refresh then rebinds row 1 unchecked, and its
                // remove finds nothing and leaves the size at 1, so checkedPosition stays 3.
                if (isChecked) {
                    //只选择一项
                    map.clear();
                    map.put(helper.getAdapterPosition(), true);
                    checkedPosition = helper.getAdapterPosition();
                } else {
                    map.remove(helper.getAdapterPosition());
                    if (map.size() == 0) {
                        checkedPosition = -1;
                    }
                }

                // Calling notifyDataSetChanged from inside a bind pass would have RecyclerView
                // change data while it lays out rows, so a full refresh happens only for user
                // taps.
                if (!onBind) {
                    notifyDataSetChanged();
                }
            }
        });
        // The listener is attached before this setChecked, so a recycled box that changes state
        // here runs the listener with the flag set.
        onBind = true;
        //状态改变
        if (map!=null&&map.containsKey(helper.getAdapterPosition())) {
            checkBoxPropertyRepair.setChecked(true);
        } else {
            checkBoxPropertyRepair.setChecked(false);
        }
        onBind = false;

    }
}
