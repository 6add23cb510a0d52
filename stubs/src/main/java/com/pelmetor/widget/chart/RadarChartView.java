// Stands in for the maker's widget library (com.pelmetor.widget): a radar chart of (label, value)
// pairs on scale rings from 0 to scaleMaxValue.
package com.pelmetor.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.pelmetor.widget.R;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int scaleCount;
    private final int scaleMax;
    private List axes = new ArrayList();
    /** Axis text, axis lines, scale rings, data area, empty area, scale text. */
    private int[] colors = {0xFF333333, 0xFF999999, 0xFFCCCCCC, 0x992D9CDB, 0xFFF2F2F2, 0xFF999999};

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadarChartView);
        paint.setTextSize(a.getDimension(R.styleable.RadarChartView_axisTextSize, 24));
        scaleCount = a.getInt(R.styleable.RadarChartView_scaleCount, 4);
        scaleMax = a.getInt(R.styleable.RadarChartView_scaleMaxValue, 100);
        a.recycle();
    }

    /** Axes as Pair(label, Number value), drawn clockwise from the top. */
    public RadarChartView setAxis(List axes) {
        this.axes = axes == null ? new ArrayList() : axes;
        invalidate();
        return this;
    }

    public RadarChartView setAxisColorSchemaRes(int... colorRes) {
        for (int i = 0; i < colorRes.length && i < colors.length; i++) colors[i] = getResources().getColor(colorRes[i]);
        invalidate();
        return this;
    }

    private Path polygon(float cx, float cy, float[] radii) {
        Path path = new Path();
        for (int i = 0; i < radii.length; i++) {
            double angle = 2 * Math.PI * i / radii.length - Math.PI / 2;
            float x = cx + (float) (radii[i] * Math.cos(angle));
            float y = cy + (float) (radii[i] * Math.sin(angle));
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = axes.size();
        if (n < 3) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - paint.getTextSize() * 2;
        float[] radii = new float[n];
        paint.setTextAlign(Paint.Align.CENTER);
        for (int k = scaleCount; k >= 1; k--) {
            java.util.Arrays.fill(radii, radius * k / scaleCount);
            paint.setStyle(k == scaleCount ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(colors[k == scaleCount ? 4 : 2]);
            canvas.drawPath(polygon(cx, cy, radii), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[5]);
            canvas.drawText(String.valueOf(scaleMax * k / scaleCount), cx, cy - radii[0], paint);
        }
        for (int i = 0; i < n; i++) {
            Pair axis = (Pair) axes.get(i);
            double angle = 2 * Math.PI * i / n - Math.PI / 2;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            paint.setColor(colors[1]);
            canvas.drawLine(cx, cy, cx + radius * cos, cy + radius * sin, paint);
            paint.setColor(colors[0]);
            float label = radius + paint.getTextSize();
            canvas.drawText(String.valueOf(axis.first), cx + label * cos, cy + label * sin + paint.getTextSize() / 3, paint);
            radii[i] = radius * Math.min(1f, ((Number) axis.second).floatValue() / scaleMax);
        }
        paint.setColor(colors[3]);
        canvas.drawPath(polygon(cx, cy, radii), paint);
    }
}
