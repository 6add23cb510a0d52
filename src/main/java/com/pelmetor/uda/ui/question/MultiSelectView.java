/*
 * Pager item for a multi-select question. It inflates its own layout, binds the title, hinted stem
 * and options through QuestionBinder, and registers itself as the selection listener. Each
 * selection change goes to QuestionBinder together with the stored XSelectionView and is followed
 * by a scheduled refresh. release detaches the listener and drops the view.
 */
package com.pelmetor.uda.ui.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.question.Branching;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.pager.QuestionBinder;
import com.pelmetor.uda.ui.view.practice.OnSelectionChangeListener;
import com.pelmetor.uda.ui.view.practice.XSelectionView;

public class MultiSelectView extends PagerItemBase implements OnSelectionChangeListener{
    private XSelectionView selectionView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Object itemData) {
        View _rootView = inflater.inflate(R.layout.multi_select_item, container, false);

        Question _question = (Question)itemData;
        QuestionBinder.bindTitle(_rootView, _question);
        QuestionBinder.bindHint(_rootView, _question.getKindName(), _question.getStemText());
        // Kept so that onSelectionChanged can pass it along and release can unhook the listener;
        // it is null after release.
        selectionView = (XSelectionView)_rootView.findViewById(R.id.normal_option_view);
        QuestionBinder.bindOptions(_rootView, (Branching)_question, this, true);
        return _rootView;
    }

    @Override
    public void release() {
        if(selectionView != null){
            selectionView.setOnSelectionChangeListener(null);
            selectionView = null;
        }
        super.release();
    }

    @Override
    public void onSelectionChanged(int selectedViewId, boolean isChecked) {
        // isChecked is not passed on; QuestionBinder gets only the view id and the selection view.
        QuestionBinder.addSelectionCallback(this, selectionView, selectedViewId);
        scheduleRefresh();
    }
}
