// Stands in for the maker's widget library (com.pelmetor.widget): a line chart of y values over
// x labels, scaled between the smallest and largest value.
package com.pelmetor.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.widget.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int curveColor;
    private final int textColor;
    private final float dotRadius;
    private List<String> xs = new ArrayList<String>();
    private List<? extends Number> ys = new ArrayList<Integer>();

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        curveColor = a.getColor(R.styleable.LineChartView_curveColor, 0xFF2D9CDB);
        textColor = a.getColor(R.styleable.LineChartView_textColor, 0xFF666666);
        paint.setTextSize(a.getDimension(R.styleable.LineChartView_fontSize, 24));
        dotRadius = a.getDimension(R.styleable.LineChartView_dotRadius, 6);
        a.recycle();
        paint.setStrokeWidth(3);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> xs, List<? extends Number> ys) {
        this.xs = xs;
        this.ys = ys;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = Math.min(xs.size(), ys.size());
        if (n == 0) return;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Number y : ys) {
            min = Math.min(min, y.floatValue());
            max = Math.max(max, y.floatValue());
        }
        float text = paint.getTextSize();
        float left = getPaddingLeft() + text;
        float top = getPaddingTop() + text * 2;
        float width = getWidth() - getPaddingRight() - text - left;
        float height = getHeight() - getPaddingBottom() - text * 2 - top;
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < n; i++) {
            float x = left + (n == 1 ? width / 2 : width * i / (n - 1));
            float v = ys.get(i).floatValue();
            float y = top + (max == min ? height / 2 : height * (max - v) / (max - min));
            paint.setColor(curveColor);
            if (i > 0) canvas.drawLine(prevX, prevY, x, y, paint);
            canvas.drawCircle(x, y, dotRadius, paint);
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(ys.get(i)), x, y - dotRadius - text / 2, paint);
            canvas.drawText(xs.get(i), x, top + height + text * 1.5f, paint);
            prevX = x;
            prevY = y;
        }
    }
}
