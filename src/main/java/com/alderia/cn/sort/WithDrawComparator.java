/*
 * Orders WithDraw records by descending id; both arguments are cast to WithDraw, so any other type
 * throws ClassCastException.
 */
package com.alderia.cn.sort;

import com.alderia.cn.model.WithDraw;

import java.util.Comparator;

public class WithDrawComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        WithDraw withDrawA = (WithDraw) lhs;
        WithDraw withDrawB = (WithDraw) rhs;
        return withDrawB.getId() - withDrawA.getId();
    }
}
