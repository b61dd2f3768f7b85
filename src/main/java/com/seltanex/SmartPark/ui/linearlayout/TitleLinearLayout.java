/*
 * Title row of a view and a TextView, inflated from ui_title_linearlayout. The three-argument
 * constructor, reached by every constructor, inflates the layout and then sets the text size,
 * color and title from the titleLin attributes.
 */
package com.seltanex.SmartPark.ui.linearlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seltanex.SmartPark.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TitleLinearLayout extends LinearLayout {

    private View ivTitle;
    private TextView tvTitle;
    private Context context;

    public TitleLinearLayout(Context context) {
        this(context, null);
    }

    public TitleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView(context);

        initAttrs(context, attrs);
   }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_title_linearlayout,this,true);

        ivTitle = findViewById(R.id.ivTitle);
        tvTitle = findViewById(R.id.tvTitle);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.titleLin);
        // getDimension resolves the attribute to pixels and falls back to 8. That number is then
        // passed to AutoSizeUtils.pt2px as points, so with no attribute the text gets 8 pt
        // converted to pixels.
        float tvTitleWith = typedArray.getDimension(1, 8);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.pt2px(context, tvTitleWith));
        // The color is black when the attribute is absent.
        int color = typedArray.getColor(0, Color.BLACK);
        tvTitle.setTextColor(color);

        String title = typedArray.getString(2);
        // An empty or missing title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Returns the TypedArray to the pool; it must not be read after this.
        typedArray.recycle();
    }
}
