/*
 * Shows a remaining time as three red two-digit boxes between colons, all formatted by show from
 * the single secondsLeft field. setTime only stores the value and redraws; start hands it to a
 * TimeCountUtil that ticks every second and writes the whole seconds left back, and its finish
 * forces zero. start and detaching from the window both cancel the previous timer, so at most one
 * runs.
 */
package com.seltanex.SmartPark.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltanex.SmartPark.R;

import java.util.Locale;

/**
 * Group-buy count-down shown as "HH : mm : ss"; setTime sets the time left, start counts it down
 * to 00 : 00 : 00 once a second.
 */
public class RushBuyCountDownTimerView extends LinearLayout {

    private final TextView tvHour;
    private final TextView tvMinute;
    private final TextView tvSecond;
    private long secondsLeft;
    private TimeCountUtil timeCountUtil;

    public RushBuyCountDownTimerView(Context context) {
        this(context, null);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvHour = createNumber(context);
        tvMinute = createNumber(context);
        tvSecond = createNumber(context);
        addView(tvHour);
        addView(createColon(context));
        addView(tvMinute);
        addView(createColon(context));
        addView(tvSecond);
        show();
    }

    private TextView createNumber(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(13);
        tv.setBackgroundColor(ContextCompat.getColor(context, R.color.red_df554a));
        int padding = (int) (3 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        return tv;
    }

    private TextView createColon(Context context) {
        TextView tv = new TextView(context);
        tv.setText(" : ");
        tv.setTextColor(ContextCompat.getColor(context, R.color.red_df554a));
        tv.setTextSize(13);
        return tv;
    }

    /**
     * Sets the time left; negative parts count as 0.
     */
    public void setTime(int hour, int minute, int second) {
        // Example: setTime(1, 70, -5) gives 3600 + 4200 + 0 = 7800 seconds, shown as 02 : 10 : 00,
        // since minutes over 59 simply add up.
        secondsLeft = Math.max(hour, 0) * 3600L + Math.max(minute, 0) * 60L + Math.max(second, 0);
        show();
    }

    public void start() {
        // Cancels any running timer first so two timers never write secondsLeft together; with
        // nothing left the view stays stopped.
        stop();
        if (secondsLeft <= 0) {
            return;
        }
        // The timer runs end × 1000 ms in 1000 ms steps, and TimeCountUtil turns each tick's
        // milliseconds into seconds rounded up.
        final long end = secondsLeft;
        timeCountUtil = new TimeCountUtil(end * 1000, 1000, new TimeCountUtil.OnTimeListener() {
            @Override
            public void onTick(long left) {
                secondsLeft = left;
                show();
            }

            @Override
            public void onFinish() {
                secondsLeft = 0;
                show();
            }
        });
        timeCountUtil.start();
    }

    public void stop() {
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
            timeCountUtil = null;
        }
    }

    private void show() {
        // Hours are not capped at 24: 90000 seconds shows 25 : 00 : 00, and 100 hours or more take
        // three digits.
        tvHour.setText(String.format(Locale.CHINA, "%02d", secondsLeft / 3600));
        tvMinute.setText(String.format(Locale.CHINA, "%02d", secondsLeft % 3600 / 60));
        tvSecond.setText(String.format(Locale.CHINA, "%02d", secondsLeft % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
