/*
 * TextView for one answer option. It shows a state icon as its left compound drawable and draws
 * the option letter centred over that icon. setDisplayMode picks the default, correct or wrong
 * icon from drawables supplied through attributes. onDraw paints the letter only in modes 2 and 3.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelmetor.uda.R;

/**
 * 选项
 *
 */
public class OptionView extends TextView {
	private Drawable correctDrawable;
	private int selectedTextColor;
	private Drawable defaultDrawable;
	/**
	 * Modes: 0 wrong, 1 correct, 2 selectable, and 3 and 4 read-only with the default icon.
	 */
	private int displayMode = 2;
	private int normalTextColor;
	private String optionText = "";
	private float optionTextSize = 0F;
	private Drawable wrongDrawable;

	public OptionView(Context context) {
		super(context);
		selectedTextColor = normalTextColor = Color.BLACK;
	}

	public OptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedTextColor = normalTextColor = Color.BLACK;
		readAttributes(attrs);
	}

	public OptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		selectedTextColor = normalTextColor = Color.BLACK;
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				R.styleable.OptionView);
		// Indices are positions within the OptionView styleable array. A missing text attribute
		// leaves optionText null, which onDraw tolerates.
		optionText = array.getString(0);
		optionTextSize = array.getDimension(1, 0.0f);
		defaultDrawable = array.getDrawable(4);
		correctDrawable = array.getDrawable(6);
		wrongDrawable = array.getDrawable(5);
		normalTextColor = array.getColor(3, Color.BLACK);
		selectedTextColor = array.getColor(2, Color.BLACK);
		// Applies the drawables just read for the current mode; without attributes the drawables
		// stay null and no icon is set.
		setDisplayMode(this.displayMode);
		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if ((displayMode == 2 || displayMode == 3)
				&& optionText != null
				&& optionText.trim().equals("") == false) {
			TextPaint paint = getPaint();
			Drawable drawable = getCompoundDrawables()[0];
			if (drawable == null) {
				return;
			}

			// The paint is shared with the view's own text, so size and colour are restored after
			// the letter is drawn.
			float oldTextSize = paint.getTextSize();
			int oldColor = paint.getColor();
			if (this.optionTextSize != 0F) {
				paint.setTextSize(this.optionTextSize);
			}
			if (isSelected())
				paint.setColor(this.selectedTextColor);
			else if (isPressed()) {
				paint.setColor(this.selectedTextColor);
			} else {
				paint.setColor(this.normalTextColor);
			}
			// 选项字母居中绘制在左侧图标上
			Rect bounds = drawable.getBounds();
			// Example: icon bounds 0..40, letter 10 px wide, height 60, ascent -12 and descent 4
			// give x = 20 - 5 + 1 = 16 plus the left padding, and baseline y = 30 + 4 = 34.
			float centerX = (bounds.left + bounds.right) / 2.0F;
			float centerY = getHeight() / 2.0F;
			centerX = centerX - paint.measureText(this.optionText) / 2.0F + 1.0F;
			centerY -= (paint.ascent() + paint.descent()) / 2.0F;
			int x = (int) centerX + getPaddingLeft();
			int y = (int) centerY;
			canvas.drawText(this.optionText, x, y, paint);
			paint.setTextSize(oldTextSize);
			paint.setColor(oldColor);
		}
	}



	public void setDisplayMode(int mode) {
		displayMode = mode;
		Drawable drawable = null;
		switch (mode) {
		default:
			break;
		case 1:
			drawable = correctDrawable;
			break;
		case 0:
			drawable = wrongDrawable;
			break;
		case 2:
		case 3:
		case 4:
            drawable = defaultDrawable;
			break;
		}
        // 只有可选择模式下可点击
        if (mode != 2) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
        setOptionDrawable(drawable);
	}

    public void setOptionDrawable(Drawable drawable) {
		// A null drawable leaves the previous icon in place; for example, mode 0 without a wrong
		// drawable keeps the default icon.
		if (drawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
	}
	
	
	public void setOptionSize(float size) {
		optionTextSize = size;
		invalidate();
	}

	public void setOptionText(String text) {
		optionText = text;
		invalidate();
	}
	
	
}
