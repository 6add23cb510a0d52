/*
 * Loads a question by the id at the start of a slash path and hands the question, or one of its
 * children, to a ResultCallback. It then writes the question's JSON back to its PRA_QUESTION row.
 * A missing row ends the command without calling the callback or writing.
 */
package com.pelmetor.uda.db.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.App;
import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.ResultCallback;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.question.ParentQuestion;
import com.pelmetor.uda.question.Question;

class UpdateQuestionItem implements SqlCommand {
    final String path;
    final ResultCallback callback;
    final QuestionDaoImpl dao;

    UpdateQuestionItem(QuestionDaoImpl dao,
            String path, ResultCallback callback) {
        super();

        this.dao = dao;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return this.updateQuestionItem(db);
    }

    public Void updateQuestionItem(SQLiteDatabase db) {
        String trimedPath = this.path;

        // Leading slashes are dropped first, so "/5/1" and "5/1" both select row 5 and child 1. An
        // empty or non-numeric first segment makes parseInt throw NumberFormatException.
        while (trimedPath.startsWith("/")) {
            trimedPath = trimedPath.substring(1);
        }

        // path is "<questionId>[/<childIndex>]"
        final String[] parts = trimedPath.split("/");
        final int questionId = Integer.parseInt(parts[0]);
        Question question = null;
        Cursor cursor = null;
        try {
            cursor = db.query("PRA_QUESTION",
                    new String[]{"CONTENT"},
                    "_ID=?",
                    new String[]{questionId + ""},
                    null, null, null);

            if (cursor.moveToFirst()) {
                // The factory parses straight from the cursor, which holds only the CONTENT
                // column.
                question = App.getInstance().getQuestionFactory().parseCursor(cursor);
            } else {
                question = null;
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }

        if (question == null) {
            return null;
        }

        Question result = question;

        // A child index on a question that is not a ParentQuestion is neither parsed nor used, and
        // the whole question is returned.
        if (parts.length > 1 && question instanceof ParentQuestion) {
            int index = Integer.parseInt(parts[1]);
            result = (Question) ((ParentQuestion) question).getChildren().get(index);
        }

        this.callback.onResult(result);

        // The parent question, not the selected child, is serialized, and only after the callback
        // has returned.
        final ContentValues cv = new ContentValues();
        cv.put("CONTENT", question.toJsonString());
        db.update("PRA_QUESTION", cv, "_ID=?",
                new String[]{questionId + ""});
        return null;
    }
}
