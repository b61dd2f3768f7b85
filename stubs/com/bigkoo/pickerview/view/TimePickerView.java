/*
 * A bottom Dialog built from platform DatePicker, TimePicker and NumberPicker widgets, where the
 * library draws its own wheels; the range is enforced mainly by clamping the chosen time on
 * confirm.
 */
package com.bigkoo.pickerview.view;

// Stand-in for Android-PickerView's TimePickerView: a dialog with a DatePicker (year, month, day),
// a TimePicker (hours, minutes) and a seconds picker as the builder's type asks (the seconds with their
// label); the confirm button passes the chosen time, kept within the range, to
// onTimeSelect.

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar startDate, Calendar endDate, String[] labels) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Calendar now = Calendar.getInstance();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(context, "取消");
        TextView submit = barButton(context, "确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        final DatePicker datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (startDate != null && endDate != null && !startDate.after(endDate)) {
            datePicker.setMinDate(startDate.getTimeInMillis());
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        // Any one of year, month or day shows the whole DatePicker here, and hours or minutes the
        // whole TimePicker, unlike the library's one wheel per field.
        if (type[0] || type[1] || type[2]) {
            wheels.addView(datePicker);
        }

        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(now.get(Calendar.MINUTE));
        if (type[3] || type[4]) {
            wheels.addView(timePicker);
        }

        final NumberPicker secondPicker = new NumberPicker(context);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setValue(now.get(Calendar.SECOND));
        // Only the seconds wheel gets its label here; the library labels every wheel.
        if (type[5]) {
            wheels.addView(secondPicker);
            TextView secondLabel = new TextView(context);
            secondLabel.setText(labels[5]);
            wheels.addView(secondLabel);
        }
        root.addView(wheels);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(type[0] ? datePicker.getYear() : now.get(Calendar.YEAR),
                    type[1] ? datePicker.getMonth() : now.get(Calendar.MONTH),
                    type[2] ? datePicker.getDayOfMonth() : now.get(Calendar.DAY_OF_MONTH),
                    type[3] ? timePicker.getHour() : 0,
                    type[4] ? timePicker.getMinute() : 0,
                    type[5] ? secondPicker.getValue() : 0);
            chosen.set(Calendar.MILLISECOND, 0);
            if (startDate != null && endDate != null && !startDate.after(endDate)) {
                if (chosen.before(startDate)) {
                    chosen.setTimeInMillis(startDate.getTimeInMillis());
                } else if (chosen.after(endDate)) {
                    chosen.setTimeInMillis(endDate.getTimeInMillis());
                }
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onTimeSelect(chosen.getTime(), v);
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private static TextView barButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF007AFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void show() {
        dialog.show();
    }
}
