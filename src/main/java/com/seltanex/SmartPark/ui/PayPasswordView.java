/*
 * Lays out, entirely in code, a header with a close mark and a title, a row of six display boxes
 * and a keypad of four rows of three. Digit and delete keys go through onKey, which edits the
 * StringBuilder, redraws every box from its length and calls the CallBack when the length reaches
 * six. The given dialog is dismissed only by the close mark; after the callback the view stays as
 * it is and keeps the six digits. The callback has to be set before the sixth digit is typed, or
 * that entry is not reported.
 */
package com.seltanex.SmartPark.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit pay password entry with its own number pad, shown in the given dialog. The sixth digit
 * hands the password to the CallBack; "×" closes the dialog.
 */
@SuppressLint("ViewConstructor")
public class PayPasswordView extends LinearLayout {

    public interface CallBack {
        void getPassWord(String password);
    }

    private static final int LENGTH = 6;
    /**
     * Read three to a row this gives 1 2 3, 4 5 6, 7 8 9 and blank, 0, 删除; the blank key gets no
     * click listener.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private final Dialog dialog;
    /**
     * What the password is asked for; 0 = payment.
     */
    private final int type;
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private CallBack callBack;

    public PayPasswordView(Context context, Dialog dialog, int type) {
        super(context);
        this.dialog = dialog;
        this.type = type;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(padding, padding, padding, padding);
        TextView tvClose = new TextView(context);
        tvClose.setText("×");
        tvClose.setTextSize(22);
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPasswordView.this.dialog.dismiss();
            }
        });
        TextView tvTitle = new TextView(context);
        // Only the title depends on type: 0 gives the payment prompt, any other value the general
        // one.
        tvTitle.setText(type == 0 ? "请输入支付密码" : "请输入密码");
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        top.addView(tvClose);
        top.addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(padding * 2, padding, padding * 2, padding * 2);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            box.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // Boxes share the row by weight and are 44 dp high; the 2 px margins are raw pixels,
            // not dp.
            LayoutParams params = new LayoutParams(0, (int) (44 * density), 1);
            params.setMargins(2, 0, 2, 0);
            boxRow.addView(box, params);
            boxes[i] = box;
        }
        addView(boxRow);

        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at indexes 0, 3, 6 and 9, so row is already set when the first key
            // is added to it.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String key = KEYS[i];
            TextView tvKey = new TextView(context);
            tvKey.setText(key);
            tvKey.setTextSize(20);
            tvKey.setTextColor(Color.BLACK);
            tvKey.setGravity(Gravity.CENTER);
            tvKey.setBackgroundColor(Color.parseColor("#F5F5F5"));
            LayoutParams params = new LayoutParams(0, (int) (52 * density), 1);
            params.setMargins(1, 1, 1, 1);
            row.addView(tvKey, params);
            if (!key.isEmpty()) {
                tvKey.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
            }
        }
    }

    private void onKey(String key) {
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
        } else {
            return;
        }
        // Each typed character shows as a dot, never as the digit: with 4 typed, boxes 0 to 3 show
        // ● and boxes 4 and 5 are blank.
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // Deleting from six and typing another digit calls the callback again with the new six
        // digits.
        if (password.length() == LENGTH && callBack != null) {
            callBack.getPassWord(password.toString());
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
