/*
 * Saves the editor's event on a background thread, adding it when the editor is not editing and
 * updating it otherwise. onStart shows the editor's loading state and onFinish hides it. Errors go
 * to the editor's handler, and a successful save stores any new id on the event before the editor
 * saves and closes.
 */
package com.pelmetor.uda.ui.activity.plan;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;

class EventSaveCallback extends BackgroundTask {
    final EditorEventActivity activity;

    EventSaveCallback(EditorEventActivity editorEventActivity) {
        this.activity = editorEventActivity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onError(Exception e) {
        this.activity.handleError(e);
    }

    /**
     * A non-zero result is the id returned for a new event and is written onto the event. An
     * update returns 0, so the event keeps its id, and saveAndFinish runs in either case.
     */
    @Override
    public void onSuccess(Object data) {
        Integer result = (Integer) data;
        if (result.intValue() != 0) {
            this.activity.event.setId(result.intValue());
        }
        this.activity.saveAndFinish();
    }

    @Override
    public Integer doInBackground() throws ResponseException, NetworkException {
        // An update yields 0 as a marker because only addEvent returns an id.
        if (this.activity.isEditing) {
            this.activity.getApp().getAccountApi().updateEvent(this.activity.event);
            return Integer.valueOf(0);
        }
        return this.activity.getApp().getAccountApi().addEvent(this.activity.event, this.activity.date);
    }

    @Override
    public void onFinish() {
        this.activity.hideLoading();
    }
}
