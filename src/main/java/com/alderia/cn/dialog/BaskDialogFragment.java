/*
 * Builds a plain alert that tells the user how to finish a bask task after sharing to Moments.
 */
package com.alderia.cn.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.alderia.cn.R;

/**
 * 晒单分享到朋友圈后的提示：截图朋友圈中的分享，回到任务列表点击该任务上传截图
 */
public class BaskDialogFragment extends DialogFragment {

    public static BaskDialogFragment newInstance() {
        return new BaskDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has no listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.bask_screenshot_title)
                .setMessage(R.string.bask_screenshot_message)
                .setPositiveButton(R.string.bask_screenshot_ok, null)
                .create();
    }
}
