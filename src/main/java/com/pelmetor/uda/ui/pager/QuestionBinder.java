/*
 * Static helpers fill a question page's views from Question and ComponentItem data and wire answer
 * input back to the model. Each helper finds its views by id, so the passed view must contain the
 * matching ids. Selections are not written straight to the model: they are wrapped in ViewCallback
 * objects, IndexCallback or ChoiceCallback, and handed to PagerItemBase.submitRequest, which later
 * applies them. Mark results use the strings "2" for the positive button and "1" for the negative
 * one, the same encoding ChoiceCallback and CheckedChoiceCallback write.
 */
package com.pelmetor.uda.ui.pager;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.ComponentItem;
import com.pelmetor.uda.component.practice.ComponentPager;
import com.pelmetor.uda.component.practice.DataItem;
import com.pelmetor.uda.model.Container;
import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.Branching;
import com.pelmetor.uda.question.Markable;
import com.pelmetor.uda.question.Option;
import com.pelmetor.uda.question.ParentQuestion;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.view.HackyViewPager;
import com.pelmetor.uda.ui.view.practice.OnSelectionChangeListener;
import com.pelmetor.uda.ui.view.practice.XSelectionView;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;

import org.json.JSONArray;

public class QuestionBinder {

    public static void bindHeader(View header, ComponentItem item) {

        App.getInstance().getRichTextEngine();

        Question question = (Question) ((DataItem) item).getData();

        // The hint comes from the parent question's kind name only when the parent item is a
        // DataItem; top-level questions show the stem alone.
        Question parentQuestion = null;
        ComponentItem parentItem = item.getParent();
        if (parentItem != null && parentItem instanceof DataItem) {
            parentQuestion = (Question) ((DataItem) parentItem).getData();
        }

        bindHint(header, parentQuestion == null ? null : parentQuestion.getKindName(),
                question.getStemText());
    }

    public static void bindTitle(View header, Question question) {

        TextView tv = (TextView) header.findViewById(R.id.tv_kind);
        // The first origin is the label; a null or empty result hides the view instead of showing
        // blank text.
        String label = (String) AppUtils.firstOrNull(question.getOrigins());
        if (TextUtils.isEmpty(label)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(label);
        }
    }

    public static void bindScore(View header, Question question, ComponentItem item) {

        TextView tv = (TextView) header.findViewById(R.id.tv_score);
        int total = 0;
        if (question != null) {
            if (question instanceof ParentQuestion) {
                total = ((ParentQuestion) question).getOrigChildrenCount();
            }
        }
        // The item must be a ComponentPager holding a Question, or the cast fails. The denominator
        // is the parent's original child count, or 0 when the question is absent or not a
        // ParentQuestion; for example seqId 3 with 5 children shows "3" then "/5".
        int current = ((Question) (((ComponentPager) item).getData())).getSeqId();
        App.getInstance().getRichTextEngine().display(tv, String.format(
                "[{'type':'text','text':'%d','formats':['color:#80b0ba','size:14']},{'type':'text','text':'/%d','formats':['color:#c1c1c1','size:14']}]",
                current, total));
    }

    public static void bindOptions(View whole, Branching data,
                                    OnSelectionChangeListener listener,
                                    boolean bindSubmit) {

        List<Option> options = data.getOptions();
        XSelectionView optionView = ((XSelectionView) whole.findViewById(R.id.normal_option_view));
        optionView.setDisplayMode(1);
        optionView.setOnSelectionChangeListener(listener);
        optionView.setOptionCount(options.size());

        // The option view is keyed by each option's seq, not its list position: position i is
        // mapped to seq, and the label is stored under seq.
        for (int i = 0, size = options.size(); i < size; ++i) {
            int seq = options.get(i).getSeq();
            optionView.setOptionId(i, seq);
            optionView.setOptionLabel(seq, options.get(i).getText());
        }
        optionView.setAnswerId(data.getChildCount());
        // Only when restoring saved state is the first recorded user answer reselected; org.json's
        // optInt(0) gives 0 when the array holds no usable number.
        if (bindSubmit) {
            JSONArray answer = ((Answerable) data).getUserAnswers();
            if (answer != null) {
                optionView.setSelection(answer.optInt(0));
            }
        }
    }

    public static void addSelectionCallback(PagerItemBase pageItem,
                                            XSelectionView optionView, final int dataIndex) {

        // Mode 8 switches the option view to display mode 2; the selected index is then recorded
        // later through the queued IndexCallback.
        if (pageItem.getMode() == 8) {
            optionView.setDisplayMode(2);
        }
        pageItem.submitRequest(new IndexCallback(dataIndex));
    }

    public static void bindChoices(View whole, Markable data,
                                    RadioGroup.OnCheckedChangeListener listener,
                                    boolean bindSubmit) {

        RadioGroup rg = (RadioGroup) whole.findViewById(R.id.answer_view);
        // The saved mark is restored before the listener is attached, so reselecting "2" or "1"
        // here does not fire onCheckedChanged and queue a fresh callback.
        if (bindSubmit) {
            String markResult = data.getMarkResult();
            if ("2".equals(markResult)) {
                rg.check(R.id.btn_positive);
            } else if ("1".equals(markResult)) {
                rg.check(R.id.btn_negative);
            }
        }
        rg.setOnCheckedChangeListener(listener);
    }

    public static void addIndexCallback(PagerItemBase pageItem, final int dataIndex) {

        // The value is treated as a view id by ChoiceCallback, which writes "2" only when it
        // equals the positive button id.
        pageItem.submitRequest(new ChoiceCallback(dataIndex));
    }

    public static void bindHint(View whole, String hint, CharSequence f) {

        CharSequence text = decorateHint(hint, f);

        TextView tv = (TextView) whole.findViewById(R.id.tv_f);
        // When neither hint nor text yields content, the view is hidden rather than rendered
        // empty.
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            App.getInstance().getRichTextEngine().display(tv, text);
        }
    }

    public static CharSequence decorateHint(String hint, CharSequence f) {

        RichTextRenderer renderer = App.getInstance().getRichTextEngine();

        // prefixes the hint in full-width parentheses as small grey text
        if (!TextUtils.isEmpty(hint) && !TextUtils.isEmpty(f)) {

            StringBuilder builder = new StringBuilder(100);
            builder.append("{'type':'text','text':'（");
            builder.append(hint);
            builder.append("）',");
            builder.append("formats:['color:#c1c1c1','size:12']}");

            return renderer.renderParts(builder.toString(), f);
        }
        return f;
    }

    public static void bindPager(View whole, ComponentItem item) {

        ViewPager pager = (ViewPager) whole.findViewById(R.id.question_pager);

        // Scrolling is enabled only when the layout supplies a HackyViewPager; a plain ViewPager
        // is used as is.
        if (pager instanceof HackyViewPager) {
            ((HackyViewPager) pager).setEnableScroll(true);
        }

        ComponentPager ri = (ComponentPager) item;
        Object data = ri.getData();
        int count = 0;
        // The adapter is sized to the container's child count; data that is not a Container gets
        // an adapter with zero pages.
        if (data instanceof Container) {
            count = ((Container) data).getChildren().size();
        }

        pager.setAdapter(ri.createAdapter(item, count, false));
        // The item is linked to the pager after the adapter is set, so the item drives a pager
        // that already has its pages.
        item.setPager(pager);
    }
}
