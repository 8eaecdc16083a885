/*
 * Orders Convert objects by descending id, because it returns the right id minus the left id.
 */
package com.alderia.cn.sort;

import com.alderia.cn.model.Convert;

import java.util.Comparator;

public class ConvertComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		Convert withDrawA = (Convert) lhs;
		Convert withDrawB = (Convert) rhs;
		return withDrawB.getId() - withDrawA.getId();
	}
}
