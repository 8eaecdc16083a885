/*
 * Single-method callback that hands a listener one boolean result.
 */
package com.alderia.cn.contorls;

public interface OnThridBondingListener {

	void onBonding(boolean isTrue);
}
