/*
 * Row of an image and a text, inflated from ui_iv_tv_keeper_layout and set up from the
 * ivTvKeeperLinearLayout attributes. All constructors lead to the three-argument one, which
 * inflates before it reads the attributes so the child views can be found.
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

public class TvIvKeeperLinearLayout extends LinearLayout {

    private ImageView iv;
    private TextView tv;
    private Context context;

    public TvIvKeeperLinearLayout(Context context) {
        this(context, null);
    }

    public TvIvKeeperLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvIvKeeperLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView(context);

        initAttrs(context, attrs);
    }

    /**
     * attachToRoot true makes the inflated views children of this layout, and the findViewById
     * calls below depend on that.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_iv_tv_keeper_layout,this,true);

        iv = findViewById(R.id.uiIv);
        tv = findViewById(R.id.uiTv);

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ivTvKeeperLinearLayout);
        // Index 2 holds the image; when it is absent the result is null and any image from the
        // layout is cleared.
        Drawable src = typedArray.getDrawable(2);
        iv.setImageDrawable(src);
        float widthIv = typedArray.getDimension(1, 18);
        float heightTv = typedArray.getDimension(0, 18);

        String text = typedArray.getString(3);
        // Only non-empty text overrides the layout's own text.
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
        // The TypedArray goes back to the pool and must not be read after this.
        typedArray.recycle();
    }
}
