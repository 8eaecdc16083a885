package com.alderia.cn.impl;

/**
 * Told when the user's head icon changes; path is the new picture.
 */
public interface OnIconChangeListener {

    void onChanged(String path);
}
