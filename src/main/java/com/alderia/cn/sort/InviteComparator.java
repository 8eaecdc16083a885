/*
 * Orders InviteInfo entries by descending id; for ids 5 and 9, compare(5, 9) returns 4, which
 * places 9 first.
 */
package com.alderia.cn.sort;

import com.alderia.cn.model.InviteInfo;

import java.util.Comparator;

public class InviteComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        InviteInfo withDrawA = (InviteInfo) lhs;
        InviteInfo withDrawB = (InviteInfo) rhs;
        return withDrawB.getId() - withDrawA.getId();
    }
}
