/*
 * Counts down on a resend-code button: each tick disables the button, shows the whole seconds left
 * and paints it grey, and on finish the button is enabled again with its resend text and accent
 * color. Only the three-argument constructor assigns the button.
 */
package com.seltanex.SmartPark.mine.setting;

import android.os.CountDownTimer;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ColorUtils;
import com.seltanex.SmartPark.R;

public class CountDownTimerUtils extends CountDownTimer {
    /**
     * 一个按钮样式的控件
     */
    private SuperButton superButton;

    /**
     * 倒计时
     *
     * @param superButton           按钮
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtils(SuperButton superButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.superButton = superButton;
    }

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    //是在倒计时过程中回调的方法 在这个方法中 把按钮设为不可点击 并显示剩余秒数
    @Override
    public void onTick(long millisUntilFinished) {
        superButton.setClickable(false); //设置不可点击
        // Adding 999 before dividing rounds up, so 4001 ms shows 5 and 1 ms shows 1.
        superButton.setText((millisUntilFinished + 999) / 1000 + "秒后可重发"); //设置倒计时时间
        //设置按钮为灰色，这时是不能点击的
        superButton.setShapeSolidColor(ColorUtils.getColor(R.color.grey_d2d2d2));
    }


    //是在倒计时结束后回调的方法
    @Override
    public void onFinish() {
        superButton.setText("重新获取验证码");
        superButton.setClickable(true);//重新获得点击
        superButton.setShapeSolidColor(ColorUtils.getColor(R.color.blue_7A87EE));
    }

}
