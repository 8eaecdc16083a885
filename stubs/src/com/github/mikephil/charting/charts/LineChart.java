// Stand-in for com.github.mikephil.charting.charts.LineChart (PhilJay's MPAndroidChart 2.x, not
// served by a registry): draws one line of values over x labels on a Canvas, with value labels,
// axes, legend and a marker at the tapped entry.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    /**
     * With no data and no text set, this stub draws an empty string. The library shows its own
     * default no-data message.
     */
    private String noDataText = "";
    /**
     * This stub leaves the description null, so nothing is drawn in the corner until one is set.
     * The library draws a default description text there.
     */
    private String description;
    private int gridBackgroundColor = Color.WHITE;
    private MarkerView marker;
    private Entry highlighted;
    private float phaseY = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
        invalidate();
    }

    public void setMarkerView(MarkerView marker) {
        this.marker = marker;
    }

    /** Grows the values from the bottom up over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * density;
    }

    private List<Entry> entries() {
        return data == null || data.getDataSet() == null ? null : data.getDataSet().getEntries();
    }

    // the plot area for the labels, legend and axes around it
    private RectF content() {
        paint.setTextSize(dp(10));
        float text = paint.getFontSpacing();
        float legendRow = Math.max(text, dp(legend.getFormSize())) + dp(6);
        float side = paint.measureText("000000") + dp(6);
        float top = dp(8) + text;
        float bottom = dp(8) + text;
        if (legend.getPosition() == Legend.LegendPosition.ABOVE_CHART_LEFT) top += legendRow;
        else bottom += legendRow;
        return new RectF(axisLeft.isEnabled() ? side : dp(12), top,
                getWidth() - (axisRight.isEnabled() ? side : dp(12)), getHeight() - bottom);
    }

    private float xFor(RectF r, int index, int count) {
        return count <= 1 ? r.centerX() : r.left + r.width() * index / (count - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> entries = entries();
        if (entries == null || entries.isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        LineDataSet set = data.getDataSet();
        List<String> xVals = data.getXVals();
        int count = Math.max(xVals.size(), 1);
        RectF r = content();

        // value range, with a rounded step for the axis labels
        float min = 0, max = 0;
        for (Entry e : entries) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
        }
        float raw = (max - min) / 5f;
        if (raw <= 0) raw = 1;
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float step = raw / magnitude > 5 ? 10 * magnitude : raw / magnitude > 2 ? 5 * magnitude
                : raw / magnitude > 1 ? 2 * magnitude : magnitude;
        min = (float) Math.floor(min / step) * step;
        max = (float) Math.ceil(max / step) * step;
        if (max <= min) max = min + step;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(gridBackgroundColor);
        canvas.drawRect(r, paint);

        // axes, grid and labels
        paint.setTextSize(dp(10));
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(0.5f));
        DecimalFormat format = new DecimalFormat("#0.##");
        for (float v = min; v <= max + step / 2; v += step) {
            float y = r.bottom - (v - min) / (max - min) * r.height();
            // Horizontal grid lines follow only the left axis's setting, so setDrawGridLines on
            // the right axis has no effect in this stub. The library draws grid lines for each
            // enabled axis that asks for them.
            if (axisLeft.isDrawGridLinesEnabled() && axisLeft.isEnabled()) canvas.drawLine(r.left, y, r.right, y, paint);
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format.format(v), r.left - dp(4), y + dp(3), paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format.format(v), r.right + dp(4), y + dp(3), paint);
            }
        }
        if (axisLeft.isEnabled()) canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
        if (axisRight.isEnabled()) canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? r.bottom : r.top;
        canvas.drawLine(r.left, axisY, r.right, axisY, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        float widest = 0;
        for (String label : xVals) widest = Math.max(widest, paint.measureText(label));
        int every = Math.max(1, (int) Math.ceil((widest + dp(6)) * count / Math.max(r.width(), 1)));
        for (int i = 0; i < xVals.size(); i += every) {
            float x = xFor(r, i, count);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, r.top, x, r.bottom, paint);
            canvas.drawText(xVals.get(i), x, bottom ? r.bottom + paint.getFontSpacing() : r.top - dp(4), paint);
        }

        // the line, its points and their values
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = xFor(r, e.getXIndex(), count);
            float y = r.bottom - (e.getVal() - min) / (max - min) * r.height() * phaseY;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, set.getValueTextSize(), getResources().getDisplayMetrics()));
        for (Entry e : entries) {
            float x = xFor(r, e.getXIndex(), count);
            float y = r.bottom - (e.getVal() - min) / (max - min) * r.height() * phaseY;
            paint.setColor(set.getColor());
            canvas.drawCircle(x, y, dp(4), paint);
            canvas.drawText(format.format(e.getVal()), x, y - dp(6), paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, dp(2), paint);
        }

        // legend: a mark in the line's colour, then its name
        paint.setTextSize(dp(10));
        float form = dp(legend.getFormSize());
        float legendY = legend.getPosition() == Legend.LegendPosition.ABOVE_CHART_LEFT
                ? dp(4) + form / 2 : getHeight() - dp(4) - form / 2;
        float legendX = r.left;
        paint.setColor(set.getColor());
        if (legend.getForm() == Legend.LegendForm.CIRCLE) {
            canvas.drawCircle(legendX + form / 2, legendY, form / 2, paint);
        } else {
            canvas.drawRect(legendX, legendY - form / 2, legendX + form, legendY + form / 2, paint);
        }
        paint.setColor(legend.getTextColor());
        paint.setTextAlign(Paint.Align.LEFT);
        if (set.getLabel() != null) canvas.drawText(set.getLabel(), legendX + form + dp(4), legendY + dp(3.5f), paint);

        if (description != null && description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(10), getHeight() - dp(10), paint);
        }

        if (marker != null && highlighted != null) {
            float x = xFor(r, highlighted.getXIndex(), count);
            float y = r.bottom - (highlighted.getVal() - min) / (max - min) * r.height() * phaseY;
            marker.refreshContent(highlighted, new Highlight(highlighted.getXIndex()));
            marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            canvas.save();
            canvas.translate(x + marker.getXOffset(x), y + marker.getYOffset(y));
            marker.draw(canvas);
            canvas.restore();
        }
    }

    // a tap picks the nearest entry for the marker, a second tap on it clears it
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Entry> entries = entries();
        if (entries == null || entries.isEmpty()) return false;
        // In this stub, only a finger lifted over the chart highlights an entry. There is no
        // dragging, pinch zoom or double-tap zoom, which the library's chart enables by default.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            RectF r = content();
            int count = Math.max(data.getXVals().size(), 1);
            Entry nearest = null;
            for (Entry e : entries) {
                if (nearest == null || Math.abs(xFor(r, e.getXIndex(), count) - event.getX())
                        < Math.abs(xFor(r, nearest.getXIndex(), count) - event.getX())) {
                    nearest = e;
                }
            }
            highlighted = nearest == highlighted ? null : nearest;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
