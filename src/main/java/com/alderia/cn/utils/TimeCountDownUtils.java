/*
 * Drives a button during a countdown: each tick makes the button unclickable and shows the seconds
 * left, and finish restores it with the retry text. notUse disables the button separately;
 * onFinish enables it again, while onTick leaves the enabled state alone.
 */
package com.alderia.cn.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证计时
 */
public class TimeCountDownUtils extends CountDownTimer {

    private Button mView;
    /**
     * Divisor that turns milliseconds into whole seconds.
     */
    private int mSecond = 1000;

    /**
     *
     * @param millisInFuture    总倒计时时间
     * @param countDownInterval 单位时间
     * @param view              按钮控件
     */
    public TimeCountDownUtils(long millisInFuture, long countDownInterval, Button view) {
        super(millisInFuture, countDownInterval);
        this.mView = view;
    }

    @Override
    public void onFinish() {
        mView.setText("重新获取");
        mView.setClickable(true);
        mView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setClickable(false);
        // Integer division truncates, e.g. 59500 ms shows as "59s".
        mView.setText("重新获取(" + millisUntilFinished / mSecond + "s)");


    }

    /**
     * 设置按钮不可用
     */
    public void notUse() {
        mView.setEnabled(false);
    }
}
