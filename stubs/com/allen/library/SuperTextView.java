/*
 * A settings row of two TextViews; the padding, text sizes and colours are fixed here, where the
 * library sets them from its own attributes.
 */
package com.allen.library;

// Stand-in for SuperTextView (com.allen.library.SuperTextView): a settings row with a label on the
// left and a value on the right. The left label comes from android:text in XML (the library's own
// attributes are not declared here); setRightString sets the value.

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private final TextView leftView;
    private final TextView rightView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        // Only android:text reaches the left label here; the library reads its left text from its
        // own attribute instead.
        leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setTextColor(0xFF373737);
        if (attrs != null) {
            int[] textAttr = {android.R.attr.text};
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, textAttr);
            leftView.setText(a.getText(0));
            a.recycle();
        }
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftView, leftParams);

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setTextColor(0xFF999999);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightView, rightParams);
    }

    public SuperTextView setRightString(CharSequence rightString) {
        rightView.setText(rightString);
        return this;
    }
}
