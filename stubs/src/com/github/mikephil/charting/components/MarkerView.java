// Stand-in for com.github.mikephil.charting.components.MarkerView (PhilJay's MPAndroidChart 2.x,
// not served by a registry): a view from a layout that the chart draws at the tapped entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Fills the marker for the entry before it is drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Shift from the entry's point to the marker's left edge. */
    public abstract int getXOffset(float xpos);

    /** Shift from the entry's point to the marker's top edge. */
    public abstract int getYOffset(float ypos);
}
