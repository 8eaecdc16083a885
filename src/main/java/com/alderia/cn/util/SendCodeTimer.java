/*
 * Timer that disables a button while it runs and restores it when done. Each tick makes the button
 * unclickable, gives it a gray background and shows the remaining whole seconds. onFinish makes it
 * clickable and enabled again, with the theme background and retry text.
 */
package com.alderia.cn.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.alderia.cn.R;


public class SendCodeTimer extends CountDownTimer {
    private Button mButton;

    public SendCodeTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onFinish() {
        mButton.setText("重新获取");
        mButton.setClickable(true);
        mButton.setEnabled(true);
        mButton.setBackgroundResource(R.drawable.shape_theme);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        mButton.setBackgroundResource(R.drawable.shape_gray);
        // Integer division truncates, so 59 500 ms remaining shows as 59s.
        mButton.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
    }
}
