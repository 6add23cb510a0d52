/*
 * A vertical block that shows one sub-question's answer, a stack of solution analysis rows,
 * difficulty stars and summary tags. It inflates its layout into itself once and caches the shared
 * child views. Callers then show or hide each section with the set and hide methods. addAnalysis
 * can be called repeatedly, and each call appends one independently inflated row to the analyses
 * container.
 */
package com.pelmetor.uda.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.view.question.StarView;

import java.util.List;

public class AnswerAnalysisView extends LinearLayout {
    Context context;
    View contentView;
    TextView titleView;
    LinearLayout analysisContainer;
    TextView summaryView;
    com.pelmetor.widget.WrapLayout tagLayout;
    StarView starView;
    /**
     * One LayoutParams instance with a 16 px right margin is shared by every tag and method
     * TextView this view creates.
     */
    LayoutParams itemParams;

    public AnswerAnalysisView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, LayoutInflater returns the root, so contentView is this view
        // itself and the lookups below search this view's own children.
        contentView = inflater.inflate(R.layout.questions_answer_analysis_layout, this, true);
        titleView = (TextView) contentView.findViewById(R.id.answer_view);
        analysisContainer = (LinearLayout) contentView.findViewById(R.id.l_af_analyses);
        summaryView = (TextView) contentView.findViewById(R.id.tv_af_summary);
        tagLayout = (com.pelmetor.widget.WrapLayout) contentView.findViewById(R.id.l_tagContainer);

        starView = (StarView) contentView.findViewById(R.id.sv_difficulty_level);

        itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(0, 0, 16, 0);
    }

    /**
     * Negative indexes leave the number hidden; otherwise the display is one-based, so 0 shows
     * "(1)".
     */
    public void setIndex(int index) {
        if (index < 0) {
            return;
        }
        TextView indexView = (TextView) contentView.findViewById(R.id.tv_af_order_number);
        indexView.setVisibility(View.VISIBLE);
        App.getInstance().getRichTextEngine()
                .display(indexView, String.format("(%d)", index + 1));
    }

    /**
     * @param analysisIndex the solution index, 0 hides the solution label
     * @param solutionTitleAnalysis question text shown above the analysis, may be null
     * @param analysisText analysis text
     * @param tags knowledge point names
     * @param methods solution step text
     * @param questionMethods method names
     * 注意:不表现分析index(0)
     */
    public void addAnalysis(int analysisIndex, CharSequence solutionTitleAnalysis,
                            CharSequence analysisText, List<? extends CharSequence> tags,
                            CharSequence methods,
                            List<? extends CharSequence> questionMethods) {

        // Showing the container here undoes an earlier hideAnalysis call.
        analysisContainer.setVisibility(VISIBLE);

        LayoutInflater inflater = (LayoutInflater) analysisContainer.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.questions_answer_analysis_item,
                analysisContainer, false);
        TextView solutionTextView = (TextView) view.findViewById(R.id.tv_question_analysis_order);
        // Any non-zero index is used directly into the prefix_tab string array, so it must be less
        // than that array's length.
        if (analysisIndex == 0) {
            solutionTextView.setVisibility(GONE);
        } else {
            String indexString = analysisContainer.getContext().getResources()
                    .getStringArray(R.array.prefix_tab)[analysisIndex];
            solutionTextView.setText("解法" + indexString);
        }

        TextView titleHeaderView = (TextView) view.findViewById(R.id.tv_af_title_header);
        TextView textView = (TextView) view.findViewById(R.id.tv_af_text_analysis);
        TextView stepsHeaderView = (TextView) view.findViewById(R.id.tv_af_solutions_header);
        TextView stepsView = (TextView) view.findViewById(R.id.tv_af_steps);
        com.pelmetor.widget.WrapLayout tagContainer = (com.pelmetor.widget.WrapLayout) view.findViewById(R.id.l_af_tags);
        TextView methodsHeaderView = (TextView) view.findViewById(R.id.tv_af_methods_header);
        com.pelmetor.widget.WrapLayout methodsLayout = (com.pelmetor.widget.WrapLayout) view.findViewById(R.id.l_af_methods);

        // "[]" counts as empty alongside null and "", since the rich text engine takes JSON arrays
        // and an empty array has nothing to display.
        if (TextUtils.isEmpty(solutionTitleAnalysis) || "[]".equals(solutionTitleAnalysis)) {
            view.findViewById(R.id.answer_container).setVisibility(GONE);
        } else {
            view.findViewById(R.id.answer_container).setVisibility(VISIBLE);
            App.getInstance().getRichTextEngine()
                    .display((TextView) view.findViewById(R.id.answer_view), solutionTitleAnalysis);
        }

        // 分析
        if (TextUtils.isEmpty(analysisText) || "[]".equals(analysisText)) {
            titleHeaderView.setVisibility(GONE);
            textView.setVisibility(GONE);
        } else {
            App.getInstance().getRichTextEngine().display(textView, analysisText);
        }

        // tags

        tagContainer.removeAllViews();
        if (tags != null && tags.size() != 0) {
            for (CharSequence tag : tags) {
                TextView t = new TextView(tagContainer.getContext());
                App.getInstance().getRichTextEngine().display(t, tag);
                // Tags use an explicit sp unit; the method names below call setTextSize(16), which
                // Android also reads as sp, so both render at the same size.
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                t.setTextColor(Color.rgb(64, 64, 64));
                t.setLayoutParams(itemParams);
                tagContainer.addView(t);
            }
        } else {
            tagContainer.setVisibility(GONE);
            view.findViewById(R.id.tv_af_tags_header).setVisibility(GONE);
        }

        // 解题步骤
        if (TextUtils.isEmpty(methods) || "[]".equals(methods)) {
            stepsHeaderView.setVisibility(GONE);
            stepsView.setVisibility(GONE);
        } else {
            App.getInstance().getRichTextEngine().display(stepsView, methods);
        }

        // methods

        methodsLayout.removeAllViews();
        if (questionMethods != null && questionMethods.size() != 0) {
            for (CharSequence tag : questionMethods) {
                TextView t = new TextView(methodsLayout.getContext());
                // Method names are set as plain text, while tags above go through the rich text
                // engine.
                t.setText(tag);
                t.setTextSize(16);
                t.setTextColor(Color.rgb(64, 64, 64));
                t.setLayoutParams(itemParams);
                methodsLayout.addView(t);
            }
        } else {
            methodsHeaderView.setVisibility(GONE);
            methodsLayout.setVisibility(GONE);
        }

        // Rows accumulate in call order; nothing here removes earlier rows.
        analysisContainer.addView(view);
    }

    public void setAnswer(CharSequence answer) {

        // Empty text or "[]" hides the answer area instead of showing an empty box.
        if (TextUtils.isEmpty(answer) || "[]".equals(answer)) {
            hideAnswer();
        } else {
            contentView.findViewById(R.id.answer_container).setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            App.getInstance().getRichTextEngine().display(titleView, answer);
        }
    }

    public void setAnswerWithColor(CharSequence answer, int color) {

        if (TextUtils.isEmpty(answer) || "[]".equals(answer)) {
            hideAnswer();
        } else {
            contentView.findViewById(R.id.answer_container).setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            // color is a color resource id that is resolved through the resources, not a packed
            // ARGB value.
            titleView.setTextColor(getResources().getColor(color));

            App.getInstance().getRichTextEngine().display(titleView, answer);
        }
    }

    /**
     * tags must be non-null, because it is iterated without a check; AnalysisQuestionView calls
     * this only with a non-empty list.
     */
    public void setTags(List<? extends CharSequence> tags) {

        summaryView.setVisibility(VISIBLE);
        tagLayout.setVisibility(VISIBLE);

        // Clearing first makes repeated calls replace the tags rather than append to them.
        tagLayout.removeAllViews();

        for (CharSequence tag : tags) {
            TextView t = new TextView(tagLayout.getContext());
            App.getInstance().getRichTextEngine().display(t, tag);
            t.setTextSize(16);
            t.setTextColor(Color.rgb(64, 64, 64));
            t.setLayoutParams(itemParams);
            tagLayout.addView(t);
        }
    }

    public void hideAnswer() {
        contentView.findViewById(R.id.answer_container).setVisibility(GONE);
        titleView.setVisibility(GONE);
    }

    public void setStarCount(int count) {
        // Both the wrapper and the StarView are shown, mirroring hideStars, which hides both.
        contentView.findViewById(R.id.sv_rl_difficulty_level).setVisibility(VISIBLE);
        starView.setVisibility(VISIBLE);
        starView.setCount(count);
    }

    public void hideAnalysis() {
        // Hides the whole container, including any rows already added by addAnalysis.
        analysisContainer.setVisibility(GONE);
    }

    public void hideTags() {
        summaryView.setVisibility(GONE);
        tagLayout.setVisibility(GONE);
    }

    public void hideStars() {
        contentView.findViewById(R.id.sv_rl_difficulty_level).setVisibility(GONE);
        starView.setVisibility(GONE);
    }
}
