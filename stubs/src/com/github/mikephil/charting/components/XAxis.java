// Stand-in for com.github.mikephil.charting.components.XAxis (PhilJay's MPAndroidChart 2.x, not
// served by a registry): where the x labels go and whether vertical grid lines are drawn.
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean drawGridLines = true;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
