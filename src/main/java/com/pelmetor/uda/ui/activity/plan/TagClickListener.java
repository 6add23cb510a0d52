/*
 * Applies a rule chosen from the event editor's popup. The clicked view's Integer tag becomes the
 * event's rule and is copied to the date view's tag, its type name is shown there, and the popup
 * closes. Each clickable view must carry an Integer tag.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.View;

import com.pelmetor.uda.model.plan.EventItem;

class TagClickListener implements View.OnClickListener {
    final EditorEventActivity activity;

    TagClickListener(EditorEventActivity editorEventActivity) {
        this.activity = editorEventActivity;
    }

    @Override
    public void onClick(View view) {
        Integer v = (Integer) view.getTag();
        this.activity.event.setRule(v.intValue());
        this.activity.dateView.setTag(v);
        this.activity.dateView.setText(EventItem.typeName(v.intValue()));
        this.activity.popup.dismiss();
    }
}
