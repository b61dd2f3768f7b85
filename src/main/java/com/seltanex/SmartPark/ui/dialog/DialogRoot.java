/*
 * Base dialog that applies the project's dialog style, dims the screen behind it, closes on a
 * touch outside and can inflate a layout to fill the whole window, which subclasses then reach
 * through mView.
 */
package com.seltanex.SmartPark.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.seltanex.SmartPark.R;

public class DialogRoot extends Dialog {

    /**
     * Root of the inflated layout; it stays null when the layout id is 0, which is what the
     * one-argument constructor passes.
     */
    protected View mView;
    private Context mContext;

    public DialogRoot(@NonNull Context context) {
        this(context, 0);
    }

    public DialogRoot(@NonNull Context context, int layoutId) {
        super(context, R.style.product_dialog);
        setDimAmout(0.3f);
        mContext = context;
        // With id 0 nothing is inflated and the content view is left for the caller to set.
        if (layoutId != 0) {
            mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * dialog透明度 0~1
     *
     * @param amguot
     */
    public void setDimAmout(float amguot) {
        // Reads the window attributes, changes them and writes them back. dimAmount runs from 0
        // (no dimming) to 1 (fully dark), so the constructor's 0.3 darkens what lies behind by
        // 30%.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = amguot;
        getWindow().setAttributes(params);
    }

    /**
     * Anchors the window to the top edge and plays the dialog_top window animations.
     */
    protected void setPositionTop() {
        getWindow().setGravity(Gravity.TOP);
        getWindow().setWindowAnimations(R.style.dialog_top);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
    }
}
