/*
 * Orders Income records by descending id, computing the right id minus the left id.
 */
package com.alderia.cn.sort;

import com.alderia.cn.model.Income;

import java.util.Comparator;

public class IncomeComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		Income withDrawA = (Income) lhs;
		Income withDrawB = (Income) rhs;
		return withDrawB.getId() - withDrawA.getId();
	}
}
