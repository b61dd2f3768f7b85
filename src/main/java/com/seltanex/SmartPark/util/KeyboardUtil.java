/*
 * Builds a plate-number keyboard out of plain views and lays it over the bottom of the activity's
 * content frame, typing into one EditText. Which key set is shown depends on whether the field is
 * empty. buildKeys rebuilds every row when that changes, both after a key press and when the
 * keyboard is shown, and provinceShown records the set on screen so the rebuild happens only on a
 * change. Keys insert at the cursor or delete before it; the activity decides when to call
 * showKeyboard, hideKeyboard and hideSoftInputMethod.
 */
package com.seltanex.SmartPark.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number-plate keyboard shown at the bottom of the activity for one EditText: province short
 * names while the field is empty, then letters and digits. "删除" deletes before the cursor,
 * "完成" hides the keyboard.
 */
public class KeyboardUtil {

    /**
     * Each string is one row, with one key per character; the last row of either set also gets the
     * two action keys.
     */
    private static final String[] PROVINCES = {
            "京津冀晋蒙辽吉黑", "沪苏浙皖闽赣鲁豫", "鄂湘粤桂琼渝川贵", "云藏陕甘青宁新"};
    private static final String[] LETTERS = {
            "1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM"};

    private final Activity activity;
    private final EditText editText;
    private final LinearLayout keyboardView;
    /**
     * True while the province rows are on screen; it is compared with the field's emptiness to
     * decide whether to rebuild.
     */
    private boolean provinceShown;

    public KeyboardUtil(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        keyboardView = new LinearLayout(activity);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        keyboardView.setBackgroundColor(Color.parseColor("#D2D5DB"));
        keyboardView.setPadding(4, 4, 4, 4);
        // Being clickable, the keyboard consumes touches on the gaps between keys instead of
        // letting them reach views beneath it.
        keyboardView.setClickable(true);
        keyboardView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(keyboardView, params);
        buildKeys(editText.getText().length() == 0);
    }

    private void buildKeys(boolean province) {
        provinceShown = province;
        keyboardView.removeAllViews();
        String[] rows = province ? PROVINCES : LETTERS;
        for (int i = 0; i < rows.length; i++) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (char c : rows[i].toCharArray()) {
                row.addView(createKey(activity, String.valueOf(c)));
            }
            if (i == rows.length - 1) {
                row.addView(createKey(activity, "删除"));
                row.addView(createKey(activity, "完成"));
            }
            keyboardView.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createKey(Context context, final String label) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setTextSize(16);
        key.setTextColor(Color.BLACK);
        key.setGravity(Gravity.CENTER);
        key.setBackgroundColor(Color.WHITE);
        int height = (int) (44 * context.getResources().getDisplayMetrics().density);
        // Two-character action keys get weight 1.5 and single keys 1. In the row of 7 letters plus
        // both actions, the total weight is 10, so each action key takes about 15% of the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, label.length() > 1 ? 1.5f : 1f);
        params.setMargins(3, 3, 3, 3);
        key.setLayoutParams(params);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(label);
            }
        });
        return key;
    }

    private void onKey(String label) {
        Editable editable = editText.getText();
        // The selection start is -1 when there is no cursor; clamping it to 0 makes typing insert
        // at the front.
        int start = Math.max(editText.getSelectionStart(), 0);
        if ("完成".equals(label)) {
            hideKeyboard();
            return;
        }
        if ("删除".equals(label)) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            editable.insert(start, label);
        }
        // This is checked after the edit: deleting the last character switches back to provinces,
        // and typing the first character switches to letters.
        boolean province = editable.length() == 0;
        if (province != provinceShown) {
            buildKeys(province);
        }
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        // The text may have changed elsewhere while the keyboard was hidden, so the key set is
        // checked again before showing.
        boolean province = editText.getText().length() == 0;
        if (province != provinceShown) {
            buildKeys(province);
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * Keeps the system soft keyboard away from the field, which still shows its cursor.
     */
    public void hideSoftInputMethod() {
        // Stops a later focus from opening the system keyboard; the hide call below closes one
        // that is already open.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
