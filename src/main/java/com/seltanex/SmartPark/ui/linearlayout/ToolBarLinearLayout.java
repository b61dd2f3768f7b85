/*
 * Toolbar with a left icon, a title and a right icon, inflated from ui_toolbar_linearlayout. The
 * constructors lead to the three-argument one, which inflates the layout and wires the clicks
 * first, then applies the toolBarLin1 attributes for the icons, title size, color and text. Clicks
 * land on the left and right container layouts, not on the icons, and go to whichever callback is
 * registered at that moment. setTitle can change the text afterwards.
 */
package com.seltanex.SmartPark.ui.linearlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seltanex.SmartPark.R;

public class ToolBarLinearLayout extends LinearLayout {

    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvTitle;
    private Context context;
    /**
     * Optional callbacks; either may be null, and setting a new one replaces the old one.
     */
    private LeftBackClickListener leftBackClickListener;
    private LinearLayout toolBarLinLeft;
    private LinearLayout toolBarLinRight;
    private RightIvClickListener rightIvClickListener;

    /**
     * Works before or after inflation because the click handler reads the field on every click;
     * passing null stops the forwarding.
     */
    public void setOnLeftBackClickListener(LeftBackClickListener leftBackClickListener) {
        this.leftBackClickListener = leftBackClickListener;
    }

    public void setOnRightIvClickListener(RightIvClickListener rightIvClickListener) {
        this.rightIvClickListener = rightIvClickListener;
    }

    public ToolBarLinearLayout(Context context) {
        this(context, null);
    }

    public ToolBarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView(context);

        initAttrs(context, attrs);
   }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_toolbar_linearlayout,this,true);

        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        tvTitle = findViewById(R.id.tvTitle);
        toolBarLinLeft = findViewById(R.id.toolBarLinLeft);
        toolBarLinRight = findViewById(R.id.toolBarLinRight);

        // The whole left container takes the tap, so the target area can be larger than the icon;
        // with no listener set, the click is dropped.
        toolBarLinLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftBackClickListener != null) {
                    leftBackClickListener.onLeftBackClickListener();
                }
            }
        });
        toolBarLinRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIvClickListener != null) {
                    rightIvClickListener.onRightIvClickListener();
                }
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.toolBarLin1);

        //左
        Drawable ivLeftSrc = typedArray.getDrawable(4);
        // A missing drawable attribute gives null and leaves the icon empty.
        ivLeft.setImageDrawable(ivLeftSrc);
        //右
        Drawable ivRightSrc = typedArray.getDrawable(5);
        ivRight.setImageDrawable(ivRightSrc);

        // The dimension is resolved to pixels with a fallback of 28 and then given to setTextSize
        // as points, so the default shows as 28 pt.
        float tvTitleWith = typedArray.getDimension(8, 28);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PT,tvTitleWith);
        int color = typedArray.getColor(7, Color.BLACK);
        tvTitle.setTextColor(color);

        String title = typedArray.getString(6);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        typedArray.recycle();
    }

    /**
     * Unlike a plain setText, a null or empty title is ignored and the current title stays.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * Callback fired by a tap on the left container.
     */
    public interface LeftBackClickListener {

        public void onLeftBackClickListener();
    }

    /**
     * Callback fired by a tap on the right container.
     */
    public interface RightIvClickListener {

        public void onRightIvClickListener();
    }
}
