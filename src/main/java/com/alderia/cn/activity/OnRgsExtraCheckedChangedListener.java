/*
 * Holds one empty method taking a radio group, checked id and extra int.
 */
package com.alderia.cn.activity;

import android.widget.RadioGroup;

public class OnRgsExtraCheckedChangedListener {

    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int temp) {
    }

}
