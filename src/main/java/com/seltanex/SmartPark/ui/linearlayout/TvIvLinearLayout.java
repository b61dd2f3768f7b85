/*
 * Row of an image and a text that uses the same ui_tv_iv_layout and ivTvLin attributes as
 * IvTvIvLinearLayout. Its three-argument constructor, reached by every constructor, inflates the
 * children and then applies the image and the text.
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

public class TvIvLinearLayout extends LinearLayout {

    private ImageView iv;
    private TextView tv;
    private Context context;

    public TvIvLinearLayout(Context context) {
        this(context, null);
    }

    public TvIvLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvIvLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView(context);

        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        // With attachToRoot true the views are added under this layout, so the lookups that follow
        // succeed.
        LayoutInflater.from(context).inflate(R.layout.ui_tv_iv_layout,this,true);

        iv = findViewById(R.id.uiIv);
        tv = findViewById(R.id.uiTv);

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ivTvLin);
        // Index 0 of ivTvLin is the image; an unset attribute yields null and leaves the image
        // empty.
        Drawable src = typedArray.getDrawable(0);
        iv.setImageDrawable(src);

        String text = typedArray.getString(1);
        // An empty or missing text keeps whatever the layout shows.
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
        // Recycling releases the TypedArray for reuse, so it must come after the last read.
        typedArray.recycle();
    }
}
