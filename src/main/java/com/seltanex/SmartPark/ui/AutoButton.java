/*
 * Builds a horizontal two-item toggle from two equal-width TextViews created in code, delivery on
 * the left and pickup on the right. A click on either item first repaints both through choose and
 * only then calls that item's listener if one is set, so the look changes even when no listener is
 * attached. Listeners can be set at any time after construction; a click before that only changes
 * the selection. The constructor's closing choose(false) gives delivery the selected look without
 * calling its listener.
 */
package com.seltanex.SmartPark.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltanex.SmartPark.R;

/**
 * Two-way switch between delivery ("快递配送", reported to SoftFloorListener, chosen at start) and
 * pickup in store ("到店自提", reported to HydropowerListener).
 */
public class AutoButton extends LinearLayout {

    public interface HydropowerListener {
        void hydropower();
    }

    public interface SoftFloorListener {
        void softFloor();
    }

    private final TextView tvSoftFloor;
    private final TextView tvHydropower;
    private HydropowerListener hydropowerListener;
    private SoftFloorListener softFloorListener;

    public AutoButton(Context context) {
        this(context, null);
    }

    public AutoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        tvSoftFloor = createItem(context, "快递配送");
        tvHydropower = createItem(context, "到店自提");
        addView(tvSoftFloor);
        addView(tvHydropower);
        tvSoftFloor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(false);
                if (softFloorListener != null) {
                    softFloorListener.softFloor();
                }
            }
        });
        tvHydropower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(true);
                if (hydropowerListener != null) {
                    hydropowerListener.hydropower();
                }
            }
        });
        choose(false);
    }

    private TextView createItem(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        // Padding is 8 dp turned into pixels; at density 2.0 that is 16 px top and bottom and 32
        // px left and right.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding * 2, padding, padding * 2, padding);
        // Width 0 with weight 1 makes the two items split the row equally, whatever the length of
        // their text.
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    /**
     * Exactly one item is selected: the chosen one gets the colorBtnMain background with white
     * text and the other the reverse, so calling it again with the same value changes nothing.
     */
    private void choose(boolean hydropower) {
        int main = ContextCompat.getColor(getContext(), R.color.colorBtnMain);
        tvHydropower.setSelected(hydropower);
        tvSoftFloor.setSelected(!hydropower);
        tvHydropower.setBackgroundColor(hydropower ? main : Color.WHITE);
        tvHydropower.setTextColor(hydropower ? Color.WHITE : main);
        tvSoftFloor.setBackgroundColor(hydropower ? Color.WHITE : main);
        tvSoftFloor.setTextColor(hydropower ? main : Color.WHITE);
    }

    public void setHydropowerListener(HydropowerListener hydropowerListener) {
        this.hydropowerListener = hydropowerListener;
    }

    public void setSoftFloorListener(SoftFloorListener softFloorListener) {
        this.softFloorListener = softFloorListener;
    }
}
