/*
 * Loads all PRA_QUESTION rows in _ID order and parses each CONTENT string through the app's
 * question factory into a list of Question objects.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.App;
import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.question.Question;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadQuestionItems implements SqlCommand {
    final QuestionDaoImpl dao;

    LoadQuestionItems(QuestionDaoImpl dao) {
        super();
        this.dao = dao;
    }

    @Override
    public Object run(SQLiteDatabase db) throws JSONException {
        return this.loadAllQuestionItems(db);
    }

    public List loadAllQuestionItems(SQLiteDatabase db) throws JSONException {
        List result = null;
        Cursor cursor = null;
        try {
            cursor = db.query("PRA_QUESTION",
                    new String[]{"CONTENT"},
                    null, null, null, null,
                    "_ID");

            // An empty table gives an empty list. The cursor is closed by the finally block
            // however the loop ends.
            result = new LinkedList();
            while (cursor.moveToNext()) {
                String tmp = cursor.getString(cursor.getColumnIndex("CONTENT"));
                // fails with JSONException on malformed stored content
                new JSONObject(tmp);
                // The factory parses the same string that was checked above. Rows it turns into
                // null are left out, while malformed JSON aborts the whole load before reaching
                // this line.
                final Question question = App.getInstance().getQuestionFactory().parseString(tmp);
                if (question == null) {
                    continue;
                }

                result.add(question);
            }

        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return result;
    }
}
