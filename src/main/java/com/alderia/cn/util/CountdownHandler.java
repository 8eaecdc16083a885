/*
 * Handler that shows a countdown and then reveals content. A message's what field carries the
 * remaining seconds. A value of 0 hides the countdown text and shows the content view. Any other
 * value is shown as hh:mm:ss under a fixed prefix in the countdown text.
 */
package com.alderia.cn.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


public class CountdownHandler extends Handler {
    private TextView countdownText;
    private ViewGroup contentView;

    public CountdownHandler(TextView countdownText, ViewGroup contentView) {
        this.countdownText = countdownText;
        this.contentView = contentView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            countdownText.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            formatCountdown(msg.what);
        }
    }

    private void formatCountdown(long countdownTime) {
        long des = countdownTime;
        // Example: 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds, shown
        // as 01:02:05. A value of 100 hours or more prints the hours with more than two digits.
        long hours = (des / 3600);
        long mins = (des % 3600) / 60;
        long secs = (des % 3600) % 60;
        String hoursStr = "";
        String minsStr = "";
        String secsStr = "";
        // Values below 10 get a leading zero, so each part has at least two digits.
        if (hours < 10) {
            hoursStr = "0" + hours;
        } else {
            hoursStr = hours + "";
        }
        if (mins < 10) {
            minsStr = "0" + mins;
        } else {
            minsStr = mins + "";
        }
        if (secs < 10) {
            secsStr = "0" + secs;
        } else {
            secsStr = secs + "";
        }
        countdownText.setText("任务开始倒计时\n" + hoursStr + ":" + minsStr + ":" + secsStr);
    }
}
