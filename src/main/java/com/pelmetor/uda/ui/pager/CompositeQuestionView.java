/*
 * Builds the page for a question that holds child questions: it inflates a header, shows the
 * question's kind, id and kind name, and embeds a nested ViewPager. When the data is a
 * ParentQuestion, the host ComponentPager creates an adapter sized to the child count and is told
 * to drive that nested pager. For any other question the nested pager is hidden. The lifecycle
 * overrides only delegate to PagerItemBase.
 */
package com.pelmetor.uda.ui.pager;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.ComponentItem;
import com.pelmetor.uda.component.practice.ComponentPager;
import com.pelmetor.uda.question.ParentQuestion;
import com.pelmetor.uda.question.Question;

import java.util.List;

public class CompositeQuestionView extends PagerItemBase {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
            Object data) {

        View header = inflater.inflate(R.layout.questions_composite, container,
                false);

        Question question = (Question) data;
        TextView stemTV = (TextView) header
                .findViewById(R.id.tv_content);
        // The header reads like "[kind,id]kindName", for example kind 3 and id 42 give "[3,42]"
        // followed by the kind name.
        stemTV.setText(String.format("[%d,%d]%s", question.getKind(),
                question.getId(), question.getKindName()));

        ViewPager pager = (ViewPager) header.findViewById(R.id.question_pager);
        if (question instanceof ParentQuestion) {
            List<?> children = ((ParentQuestion) question)
                    .getChildren();

            // The host pager produces the child adapter and is then bound to this nested pager, so
            // children are paged inside this item rather than in the outer pager.
            ComponentPager p = getHost();
            pager.setAdapter(p.createAdapter(p, children.size(), false));
            p.setPager(pager);
        } else {
            // A plain question has no children to page, so the embedded pager is removed from the
            // layout instead of being left empty.
            pager.setVisibility(View.GONE);
        }

        return header;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onStateChanged(ComponentItem model, boolean toolbarVisible) {
        super.onStateChanged(model, toolbarVisible);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initRefresh() {
        super.initRefresh();
    }
}
