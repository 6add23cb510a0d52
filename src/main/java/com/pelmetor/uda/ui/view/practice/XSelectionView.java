/*
 * Vertical list of answer options for a multiple-choice question, each an OptionView inflated from
 * components_option and lettered A, B, C and so on. Callers assign view ids with setOptionId, then
 * fill in text with setOptionLabel. setSelection and setAnswerId store the user's choice and the
 * correct id, and each re-applies setDisplayMode. Mode 1 leaves every option selectable; any other
 * mode freezes them and marks the correct option and, when the user answered differently, the
 * wrong one. Clicks report the new choice, plus whether an answer already existed, to
 * OnSelectionChangeListener.
 */
package com.pelmetor.uda.ui.view.practice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择题选项
 * 
 */
public class XSelectionView extends LinearLayout implements
        View.OnClickListener {
    private static final int DISPLAY_OPTIONS = 1;
    /**
     * Maps an option index to a capital letter, from 0 as A through 25 as Z.
     */
    @SuppressLint("UseSparseArrays")
    protected static final HashMap letterMap = new HashMap();
    private int answerId = -1;
    private boolean dividerEnabled = true;
    private int dividerColor = 0xFFCCCCCC;
    private int dividerMargin = 12;
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerStrokeWidth = 1;
    private int displayMode = DISPLAY_OPTIONS;
    private int optionCount = 4;
    private ArrayList optionViews = new ArrayList();
    private View selectedView;
    private OnSelectionChangeListener selectionListener;
    /**
     * -2 means not yet answered; setDisplayMode marks a wrong answer only for ids of 0 or more.
     */
    private int userAnswerId = -2; // 未回答

    static {
        for (int i = 0; i < 26; i++) {
            letterMap.put(Integer.valueOf(i), Character.valueOf((char) (i + 65)));
        }
    }

    public XSelectionView(Context context) {
        super(context);
        init(null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public XSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public XSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void drawDividers(Canvas canvas) {
        if (dividerEnabled) {
            int w = getWidth();
            int dividerY = 0;
            int start = dividerMargin;
            int stop = w - dividerMargin;
            for (int i = 0; i < optionCount; i++) {
                View child = getChildAt(i);
                dividerY += child.getHeight();
                // Each line sits at the running bottom edge of an option, raised by the stroke
                // width; for example, two 40 px options with stroke 1 get lines at y 39 and 79.
                int y = dividerY - dividerStrokeWidth;
                canvas.drawLine(start, y, stop, y, dividerPaint);
            }
        }
    }

    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        if (attrs != null)
            readAttributes(attrs);
        // Runs after readAttributes so the values read go through the setters. It also turns
        // dividers off whatever the attribute said, so setEnableDivider(true) is needed to draw
        // them.
        applyDefaults();
    }

    private void applyDefaults() {
        setOptionCount(optionCount);
        setEnableDivider(false);
        setDividerStrokeWidth(dividerStrokeWidth);
        setDividerColor(dividerColor);
        setDividerMargin(dividerMargin);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.SelectionView);
        optionCount = array.getInt(5, 4);
        dividerColor = array.getColor(3, 0xFFCCCCCC);
        dividerEnabled = array.getBoolean(1, true);
        // Dimensions are rounded to whole pixels, so 1.6 becomes 2.
        dividerStrokeWidth = (int) (0.5D + array.getDimension(2, 1.0F));
        dividerMargin = (int) (0.5D + array.getDimension(4, 12.0F));
        array.recycle();
    }

    public void clearSelection() {
        if (selectedView != null)
            selectedView.setSelected(false);
        selectedView = null;
    }

    /**
     * 设置选项ID
     * 
     * @param index
     *            索引
     * @param id
     *            id
     */
    public void setOptionId(int index, int id) {
        ((View) optionViews.get(index)).setId(id);
    }

    /**
     * 设置选项内容
     * 
     * @param id
     *            选项ID
     * @param label
     *            内容
     */
    public void setOptionLabel(int id, String label) {
        // The letter comes from the option's position in optionViews, so the third option gets C;
        // the label is rendered as rich text by the app-wide engine.
        OptionView option = (OptionView) XSelectionView.this.findViewById(id);
        if (option != null) {
            int index = optionViews.indexOf(option);
            option.setOptionText(""
                    + letterMap.get(Integer.valueOf(index)));
            // 填充选项内容
            App.getInstance().getRichTextEngine()
                    .display(option, label, true, false);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dividers are drawn after the children so they appear on top.
        drawDividers(canvas);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public int getSelection() {
        return selectedView == null ? -1 : selectedView.getId();
    }

    @Override
    public void onClick(View view) {
        // Tapping the current choice again does nothing and sends no event.
        if (view == selectedView)
            return;
        // Captured before setSelection overwrites userAnswerId, so it tells whether an answer
        // existed before this click.
        boolean previous = userAnswerId != -2;
        int selection = view.getId();
        setSelection(selection);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selection, previous);
        }
    }

    public void setAnswerId(int answer) {
        this.answerId = answer;
        setDisplayMode(displayMode);
    }

    /**
     * 设置演示模式
     * 
     * @param mode
     *            模式
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        if (mode == DISPLAY_OPTIONS) {
            // 答题模式
            {
                // Mode 2 makes each option tappable again.
                for (int i = 0; i < optionCount; i++) {
                    OptionView option = (OptionView) optionViews.get(i);
                    option.setDisplayMode(2);
                }
            }
        } else {
            // 只看答案模式
            clearSelection();
            // Answer mode drops the highlight; the user's choice stays in userAnswerId and shows
            // through the correct or wrong icon. Options set to modes 0 or 1 get no letter drawn,
            // since OptionView draws it only in modes 2 and 3.
            for (int i = 0; i < optionViews.size(); i++) {
                OptionView ov = (OptionView) optionViews.get(i);
                ov.setDisplayMode(3);
            }
            if (answerId != -1) {
                // 正确答案
                OptionView answerView = (OptionView) findViewById(answerId);
                if (answerView != null) {
                    answerView.setDisplayMode(1);
                }
            }

            // Example: answer 5 and user choice 3 give option 5 the correct icon and option 3 the
            // wrong one; if the user chose 5, only the correct icon shows.
            if (answerId != -1 && answerId != userAnswerId && userAnswerId >= 0) {
                // 标记错误答案
                OptionView answeView = (OptionView) findViewById(userAnswerId);
                if (answeView != null) {
                    answeView.setDisplayMode(0);
                }
            }

        }
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        dividerPaint.setColor(color);
        postInvalidate();
    }

    public void setDividerMargin(int margin) {
        this.dividerMargin = margin;
        postInvalidate();
    }

    public void setDividerStrokeWidth(int width) {
        this.dividerStrokeWidth = width;
        dividerPaint.setStrokeWidth(width);
        postInvalidate();
    }

    public void setEnableDivider(boolean enable) {
        this.dividerEnabled = enable;
        postInvalidate();
    }

    public void setOnSelectionChangeListener(
            OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setOptionCount(int count) {
        // Rebuilds only when the count changes or nothing was built yet; otherwise the existing
        // views and their ids are kept and only the selection is cleared.
        if (this.optionCount != count || optionViews.size() == 0) {
            this.optionCount = count;
            removeAllViews();
            optionViews.clear();
            for (int i = 0; i < optionCount; i++) {
                LayoutInflater.from(getContext()).inflate(
                        R.layout.components_option, this, true);
                // Inflating with attachToRoot appends one child per pass, so getChildAt(i) is the
                // view just added and the list order matches the child order.
                View option = getChildAt(i);
                optionViews.add(option);
                option.setOnClickListener(this);
            }
        } else {
            clearSelection();
        }
    }

    /**
     * 设置选择
     * 
     * @param id
     *            id
     */
    public void setSelection(int id) {
        clearSelection();
        OptionView option = (OptionView) XSelectionView.this.findViewById(id);
        if (option != null) {
            option.setSelected(true);
            selectedView = option;
        }
        // The id is stored even if no option has it, and setDisplayMode is re-applied; in answer
        // mode that clears the highlight just set.
        setUserAnswerId(id);
    }

    public void setUserAnswerId(int userAnswer) {
        this.userAnswerId = userAnswer;
        setDisplayMode(displayMode);
    }
}
