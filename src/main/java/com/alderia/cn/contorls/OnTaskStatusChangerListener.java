/*
 * Single-method callback that hands a listener a position, a status code and a task id.
 */
package com.alderia.cn.contorls;

public interface OnTaskStatusChangerListener {
	void onStatusChanged(int pos, int status,String taskId);
}
