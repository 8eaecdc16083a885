// Stand-in for com.github.mikephil.charting.highlight.Highlight (PhilJay's MPAndroidChart 2.x, not
// served by a registry): the tapped entry of a chart.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;

    public Highlight(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
