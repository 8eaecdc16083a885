/*
 * Orders Goods by descending id: a larger left id gives a negative result, so it sorts first.
 */
package com.alderia.cn.sort;

import com.alderia.cn.model.Goods;

import java.util.Comparator;

public class GoodsComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		Goods goodsA = (Goods) lhs;
		Goods goodsB = (Goods) rhs;
		return goodsB.getId() - goodsA.getId();
	}
}
