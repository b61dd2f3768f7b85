/*
 * Compound row of an image and a text, inflated from ui_tv_iv_layout and filled in from the
 * ivTvLin XML attributes. Every constructor leads to the three-argument one, which inflates first
 * so the child views exist before the attributes are applied.
 */
package com.seltanex.SmartPark.ui.linearlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seltanex.SmartPark.R;

public class IvTvIvLinearLayout extends LinearLayout {

    private ImageView iv;
    private TextView tv;
    private Context context;

    public IvTvIvLinearLayout(Context context) {
        this(context, null);
    }

    public IvTvIvLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IvTvIvLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView(context);

        initAttrs(context, attrs);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * findViewById can find them right away.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_tv_iv_layout,this,true);

        iv = findViewById(R.id.uiIv);
        tv = findViewById(R.id.uiTv);

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ivTvLin);
        // When the drawable attribute is absent this gives null, and that clears any image the
        // layout set.
        Drawable src = typedArray.getDrawable(0);
        iv.setImageDrawable(src);

        String text = typedArray.getString(1);
        // Only a non-empty text replaces the layout's text, so leaving the attribute out keeps the
        // default.
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
        // The TypedArray must not be used after it is recycled.
        typedArray.recycle();
    }
}
