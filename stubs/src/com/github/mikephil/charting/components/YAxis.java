// Stand-in for com.github.mikephil.charting.components.YAxis (PhilJay's MPAndroidChart 2.x, not
// served by a registry): whether a side's value labels and horizontal grid lines are drawn.
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean enabled = true;
    private boolean drawGridLines = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
