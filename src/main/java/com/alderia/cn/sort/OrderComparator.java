/*
 * Orders Order objects by descending id, so the largest id sorts first.
 */
package com.alderia.cn.sort;

import com.alderia.cn.model.Order;

import java.util.Comparator;

public class OrderComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		Order orderA = (Order) lhs;
		Order orderB = (Order) rhs;
		return orderB.getId() - orderA.getId();
	}
}
