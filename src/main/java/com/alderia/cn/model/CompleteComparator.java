package com.alderia.cn.model;

import java.util.Comparator;

public class CompleteComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // Sorts IncomeTaskInfo: tasks still on line (onLine 1) first, then newest id first.
        IncomeTaskInfo i1 = (IncomeTaskInfo) lhs;
        IncomeTaskInfo i2 = (IncomeTaskInfo) rhs;
        if (i1.getOnLine() != i2.getOnLine()) {
            return i2.getOnLine() - i1.getOnLine();
        }
        return i2.getId() - i1.getId();
    }
}
