/*
 * Counts down seconds on screen. setTimes turns a {days, hours, minutes, seconds} array into one
 * total, and start shows it and reposts every second until zero. From 86400 s upwards the text
 * gets a day prefix. At zero the listener is told and rolling stops; detaching removes the pending
 * tick.
 */
package com.alderia.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alderia.cn.impl.CountDownTimeListener;

import java.util.Locale;

/**
 * 倒计时文字：每秒显示一次剩余的 天 时:分:秒，到 0 时通知监听者
 */
public class CountDownTextView extends TextView {

    private CountDownTimeListener mListener;
    /** 剩余秒数 */
    private long mSeconds;
    private boolean mRolling;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimeListener(CountDownTimeListener listener) {
        mListener = listener;
    }

    /**
     * @param times {天, 时, 分, 秒}
     */
    public void setTimes(long[] times) {
        // e.g. {1, 2, 3, 4} gives ((1*24+2)*60+3)*60+4 = 93784 s.
        mSeconds = ((times[0] * 24 + times[1]) * 60 + times[2]) * 60 + times[3];
    }

    public boolean isRolling() {
        return mRolling;
    }

    public void start() {
        mRolling = true;
        tick();
    }

    private void tick() {
        // A negative total shows as zero and finishes on the first tick.
        long s = Math.max(0, mSeconds);
        String time = String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        // e.g. 93784 s shows 1天02:03:04, and 59 s shows 00:00:59.
        setText(s >= 86400 ? s / 86400 + "天" + time : time);
        if (s == 0) {
            mRolling = false;
            if (mListener != null) {
                mListener.countDownComplete(true);
            }
        } else {
            mSeconds--;
            postDelayed(mTick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the queued tick would keep running on a view that has left the window.
        removeCallbacks(mTick);
        mRolling = false;
    }
}
