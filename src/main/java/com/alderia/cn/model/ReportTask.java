package com.alderia.cn.model;

/**
 * One entry of the report menu: a name and its icon.
 */
public class ReportTask {

    private String name;
    private int iconID;

    public ReportTask(String name, int iconID) {
        this.name = name;
        this.iconID = iconID;
    }

    public String getName() {
        return name;
    }

    public int getIconID() {
        return iconID;
    }
}
