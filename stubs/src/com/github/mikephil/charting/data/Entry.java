// Stand-in for com.github.mikephil.charting.data.Entry (PhilJay's MPAndroidChart 2.x, not served by
// a registry): one value at an index on the x axis.
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
