/*
 * Guided tour: a non-cancelable dialog whose content is a single empty anchor view, over which a
 * popup bubble with an optional arrow is shown once per step. Steps come as a flat int array of
 * seven values each: left, top, width, height, a tag where -1 hides the arrow, an arrow gravity,
 * and a string resource id. The first window focus measures the offsets between screen and dialog,
 * then shows the first step. Each popup dismissal, through TourDismissListener, shows the next
 * step or dismisses the dialog once the array is used up.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmetor.uda.R;

public class TourDialog extends Dialog {
    private PopupWindow popup;
    private View arrowView;
    private View bubbleView;
    private TextView messageView;

    /**
     * Empty view that is the dialog's whole content. Its laid-out size gives the offsets, and it
     * supplies the window the popup is shown over.
     */
    private View anchorView;
    private int horizontalOffset;
    private int verticalOffset;
    private int screenWidth;
    private int screenHeight;
    /**
     * Makes only the first focus gain start the tour; later focus changes do not restart it.
     */
    private boolean firstFocus = true;

    /**
     * Index of the next unread value in steps; each step advances it by seven.
     */
    int stepIndex;
    /**
     * showNextStep reads seven values per step, so the length must be a multiple of seven. A
     * partial last group would index past the end.
     */
    int[] steps;

    public TourDialog(Context context, int[] steps) {
        super(context, 2131099691);
        setCancelable(false);
        this.steps = steps;
    }

    private void initPopup() {
        popup = new PopupWindow(getContext());
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable background = getContext().getResources()
                .getDrawable(2131230765);
        popup.setBackgroundDrawable(background);
        // Focusable and outside-touchable with a background, so a touch outside the bubble or back
        // closes it, which advances the tour through the dismiss listener.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater
                .inflate(2130903116, null, false);
        bubbleView = contentView.findViewById(R.id.tour_bubble);
        arrowView = contentView.findViewById(R.id.tour_arrow);
        messageView = (TextView) contentView.findViewById(R.id.dialog_message);

        popup.setContentView(contentView);
        popup.setOnDismissListener(new TourDismissListener(this));
    }

    final void showNextStep() {

        // l t w h tag pos text
        int l = steps[stepIndex++];
        int t = steps[stepIndex++];
        int w = steps[stepIndex++];
        int h = steps[stepIndex++];
        int tag = steps[stepIndex++];
        int pos = steps[stepIndex++];
        int text = steps[stepIndex++];
        // Converts the step's screen coordinates into the dialog's frame using the offsets
        // measured on first focus.
        l -= horizontalOffset;
        t -= verticalOffset;
        // text is a string resource id, so the int overload of setText looks it up.
        messageView.setText(text);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowView
                .getLayoutParams();
        // pos serves both as the arrow's gravity inside the bubble's LinearLayout and as the
        // horizontal-placement case below.
        params.gravity = pos;
        arrowView.setLayoutParams(params);

        if (tag == -1) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }

        // Measuring with (0, 0) is an UNSPECIFIED measure, which gives the bubble its natural size
        // and also measures the arrow child whose width is read below.
        bubbleView.measure(0, 0);
        int bubbleWidth = bubbleView.getMeasuredWidth();
        int bubbleHeight = bubbleView.getMeasuredHeight();
        // The bubble's top goes at the target's bottom edge. With no arrow, it is raised by its
        // own height so its bottom sits on that edge instead; for example, t=500, h=100 and bubble
        // height 150 gives 450.
        t += h;
        if (tag == -1) {
            t -= bubbleHeight;
        }
        int arrowWidth = arrowView.getMeasuredWidth();
        // CENTER centres the bubble on the target; for example, l=100, w=200 and bubble width 300
        // gives 100+(200-300)/2 = 50. LEFT and RIGHT put the arrow's centre on the target's left
        // edge, and the CENTER_VERTICAL variants add w/2 to put it at the target's middle. Any
        // other gravity leaves l unchanged.
        switch (pos) {
            case Gravity.LEFT:
                l = l - params.leftMargin - arrowWidth / 2;
                break;
            case Gravity.RIGHT:
                l = l + arrowWidth / 2 + params.rightMargin - bubbleWidth;
                break;
            case Gravity.CENTER:
                l = l + (w - bubbleWidth) / 2;
                break;
            case Gravity.CENTER_VERTICAL | Gravity.LEFT:
                l = l - params.leftMargin - arrowWidth / 2 + w / 2;
                break;
            case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
                l = l + arrowWidth / 2 + params.rightMargin - bubbleWidth
                        + w / 2;
                break;
        }
        // anchorView supplies the window the popup attaches to; with NO_GRAVITY, l and t give the
        // popup's top-left position.
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, l, t);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an empty view as the whole content, the view's laid-out size is the dialog's
        // content size.
        anchorView = new View(getContext());
        setContentView(anchorView);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        initPopup();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            firstFocus = false;
            // Assumes the dialog is centred horizontally and sits at the bottom of the screen; for
            // example, a 1080x1920 screen with a 1000x1800 anchor gives offsets of 40 and 120.
            horizontalOffset = (screenWidth - anchorView.getWidth()) / 2;
            verticalOffset = screenHeight - anchorView.getHeight();

            showNextStep();
        }
    }
}
