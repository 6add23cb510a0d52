/*
 * Reads the PRA_QUESTION row with a given _ID and rebuilds an AlStep from its CONTENT JSON, or
 * returns null when no row matches.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.model.step.AlStep;

class GetQuestion implements SqlCommand {
    final int id;
    final QuestionDaoImpl dao;

    GetQuestion(QuestionDaoImpl dao, int sequence) {
        super();
        this.dao = dao;
        this.id = sequence;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return this.queryQuestion(db);
    }

    public AlStep queryQuestion(SQLiteDatabase db) {
        AlStep question = null;
        Cursor cursor = null;
        try {
            cursor = db.query("PRA_QUESTION",
                    new String[]{"_ID", "CONTENT"},
                    "_ID=?",
                    new String[]{id + ""},
                    null, null, null);

            if (cursor.moveToNext()) {
                String contentJson = cursor.getString(cursor.getColumnIndex("CONTENT"));
                // Parsing goes through AlStep.fromJsonString, so unlike GetParsedQuestion this
                // command declares no JSONException. Only the first matching row is used.
                question = AlStep.fromJsonString(contentJson);
            } else {
                question = null;
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        // Returned after the finally block, so the cursor is already closed.
        return question;
    }
}
