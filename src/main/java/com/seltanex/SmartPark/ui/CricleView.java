/*
 * Draws a filled, anti-aliased red_df554a circle centred in the view with a radius of half its
 * shorter side, so its size comes wholly from the layout.
 */
package com.seltanex.SmartPark.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.seltanex.SmartPark.R;

/**
 * A filled red dot (unread mark).
 */
public class CricleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CricleView(Context context) {
        this(context, null);
    }

    public CricleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.red_df554a));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is set up once in the constructor; each draw only works out the circle from
        // the current width and height.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
