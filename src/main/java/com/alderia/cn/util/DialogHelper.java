/*
 * Shares one AlertDialog across the app through a lazily created singleton. showDialog builds a
 * titled confirmation dialog. It shows the dialog only when the passed context, which must be an
 * Activity, is the top activity of the first running task. It never replaces a dialog that is
 * still showing.
 */
package com.alderia.cn.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.List;

public class DialogHelper {

  private AlertDialog dialog;

  private static volatile DialogHelper instance;


  public static DialogHelper getInstance() {
    if (instance == null) {
      synchronized (DialogHelper.class) {
        if(instance==null) {
          instance = new DialogHelper();
        }
      }
    }

    return instance;
  }

  public void showDialog(Context c, String msg, boolean cancelVisible, boolean cancel,
                         DialogInterface.OnClickListener onClickListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(c);
    builder.setTitle("温馨提示");
    builder.setMessage(msg);
    builder.setCancelable(cancel);
    builder.setPositiveButton("确定", onClickListener);
    if (cancelVisible) {
      // The empty listener means the button only dismisses the dialog.
      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
      });
    }

    // The cast throws ClassCastException if c is not an Activity.
    String name = ((Activity) c).getClass().getName();
    if (isTopActivity(c, name)) {
      // If the previous dialog is still showing, the new builder is discarded and this message is
      // not shown.
      if (dialog == null || !dialog.isShowing()) {
        dialog = builder.create();
      }
      if (!dialog.isShowing()) {
        dialog.show();
      }
    }
  }

  /**
   * 判断指定的activity是否在栈顶
   *
   * @param className 需要判断的activity的名称。类名。
   * @return true则判断的acticity 在栈顶。否则不在栈顶。
   */
  private boolean isTopActivity(Context context, String className) {
    if (context == null || TextUtils.isEmpty(className)) {
      return false;
    }
    boolean isTopActivity = false;
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Only the top activity of the first running task is compared with className.
    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
    if (tasks != null && tasks.size() > 0) {
      if (className.equals(tasks.get(0).topActivity.getClassName())) {
        isTopActivity = true;
      }
    }
    return isTopActivity;
  }
}
