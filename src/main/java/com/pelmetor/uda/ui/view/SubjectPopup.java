/*
 * Builds a full-width, focusable drop-down grid of the account's practice summaries, remembers the
 * id of the one marked selected and draws that entry in the clickable color. A tap dismisses the
 * popup. Only when the tapped id differs from selectedId does it move the highlight and call
 * onSelected, which subclasses override and which in this class forwards to the
 * SubjectSelectListener. setSelectedSubject moves the highlight from outside without any callback.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;

import java.util.List;

/**
 * Full-width drop-down with the subjects offered for the user's grade (DataService.getPracticeSummaries). Like
 * TypeSelectPopupWindow, it reports a choice only when it differs from the selected subject.
 */
public class SubjectPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    private SubjectSelectListener listener;
    private final ArrayAdapter<PracticeSummary> adapter;
    /**
     * Id of the highlighted subject; it stays 0 when no summary is marked selected or when a null
     * summary is set.
     */
    int selectedId;

    public SubjectPopup(Context context) {
        super(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.functional_background));
        setFocusable(true);
        setOutsideTouchable(true);
        List<PracticeSummary> subjects = App.getInstance().getAccountManager().getPracticeSummaries();
        // If several summaries are marked selected, the last one wins.
        for (PracticeSummary s : subjects) {
            if (s.isSelected()) {
                selectedId = s.getId();
            }
        }
        View v = LayoutInflater.from(context).inflate(R.layout.subject_select_view, null);
        GridView grid = (GridView) v.findViewById(R.id.items);
        adapter = new ArrayAdapter<PracticeSummary>(context, R.layout.subject_select_list_item, R.id.type_name, subjects) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView tv = (TextView) row.findViewById(R.id.type_name);
                PracticeSummary s = getItem(position);
                tv.setText(s.getName());
                // Each bind recomputes the color from selectedId, so notifyDataSetChanged in
                // setSelectedSubject is enough to move the highlight.
                tv.setTextColor(getContext().getResources().getColor(s.getId() == selectedId
                        ? R.color.clickable_text_color : R.color.functional_text_color));
                return row;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        setContentView(v);
    }

    /** Only moves the highlight. The listener is not called. */
    public void setSelectedSubject(PracticeSummary summary) {
        // A null summary clears the highlight by using 0, which matches no entry unless a subject
        // has id 0.
        selectedId = summary == null ? 0 : summary.getId();
        adapter.notifyDataSetChanged();
    }

    public void setListener(SubjectSelectListener listener) {
        this.listener = listener;
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PracticeSummary s = adapter.getItem(position);
        // Dismissed before the comparison, so tapping the subject that is already highlighted just
        // closes the popup.
        dismiss();
        if (s.getId() != selectedId) {
            setSelectedSubject(s);
            onSelected(s);
        }
    }

    /**
     * Hook for subclasses; overriding it replaces the listener call, as PracticeMenuPopup does.
     */
    protected void onSelected(PracticeSummary summary) {
        if (listener != null) {
            listener.onSubjectSelected(summary);
        }
    }
}
