/*
 * Orders TaskInfo by ascending viewStatus, returning left minus right, so lower status values come
 * first when sorting.
 */
package com.alderia.cn.sort;

import com.alderia.cn.model.TaskInfo;

import java.util.Comparator;

public class HallComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        TaskInfo taskInfoA = (TaskInfo) lhs;
        TaskInfo taskInfoB = (TaskInfo) rhs;
        return taskInfoA.getViewStatus() - taskInfoB.getViewStatus();
    }
}
