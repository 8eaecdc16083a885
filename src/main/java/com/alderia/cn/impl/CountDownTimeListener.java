package com.alderia.cn.impl;

/**
 * Told by CountDownTextView when its count-down has run out.
 */
public interface CountDownTimeListener {

    void countDownComplete(boolean isComplete);
}
