/*
 * Sorts TaskInfo objects by ascending task status: statuses 1 and 3 give -2, so status 1 comes
 * first.
 */
package com.alderia.cn.model;

import java.util.Comparator;

public class ShortComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        TaskInfo i1 = (TaskInfo) lhs;
        TaskInfo i2 = (TaskInfo) rhs;
        int id1 = i1.getTaskStatus();
        int id2 = i2.getTaskStatus();
        return id1 - id2;
    }
}
