/*
 * Loads one PRA_QUESTION row by _ID as an AlStep and picks its content, or one child of it, by a
 * slash path. It hands that to a ResultCallback and then rewrites the row from the step's current
 * JSON. A missing row ends the command without calling the callback or writing.
 */
package com.pelmetor.uda.db.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.ResultCallback;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.model.Container;
import com.pelmetor.uda.model.step.AlStep;

class UpdateQuestionField implements SqlCommand {
    final String path;
    final int id;
    final ResultCallback callback;
    final QuestionDaoImpl dao;

    UpdateQuestionField(QuestionDaoImpl dao,
            int sequence, String path, ResultCallback callback) {
        super();

        this.dao = dao;
        this.id = sequence;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return this.updateQuestionField(db);
    }

    public Void updateQuestionField(SQLiteDatabase db) {
        AlStep question = null;

        Cursor cursor = null;
        try {
            cursor = db.query("PRA_QUESTION",
                    new String[]{"CONTENT"},
                    "_ID=?",
                    new String[]{this.id + ""},
                    null, null, null);

            if (cursor.moveToFirst()) {
                String contentJson = cursor.getString(cursor.getColumnIndex("CONTENT"));
                question = AlStep.fromJsonString(contentJson);
            } else {
                question = null;
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }

        if (question == null) {
            return null;
        }

        // Leading slashes are stripped, and the second segment is the child index. The first
        // segment is not read, since the row comes from id. For "/3/2" the parts are "3" and "2",
        // so child 2 is chosen.
        String trimedPath = this.path;

        while (trimedPath.startsWith("/")) {
            trimedPath = trimedPath.substring(1);
        }

        final String[] parts = trimedPath.split("/");
        Object root = question.getContent();

        if (parts.length > 1) {
            // A non-numeric second segment throws NumberFormatException here, before the content
            // type is checked.
            int index = Integer.parseInt(parts[1]);

            // When the content is not a Container, the parsed index is ignored and the whole
            // content goes to the callback.
            if (root instanceof Container) {
                root = ((Container) root).getChildren().get(index);
            }
        }

        // The callback runs before the update, so the JSON written is taken after it returns.
        this.callback.onResult(root);
        final ContentValues cv = new ContentValues();
        cv.put("CONTENT", question.toJsonString());
        db.update("PRA_QUESTION", cv, "_ID=?",
                new String[]{this.id + ""});
        return null;
    }
}
