/*
 * Loads every PRA_QUESTION row in _ID order as a list of AlStep objects and tags each step with a
 * path built from its position in the list.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.model.step.AlStep;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ListQuestions implements SqlCommand {
    final QuestionDaoImpl dao;

    ListQuestions(QuestionDaoImpl dao) {
        super();
        this.dao = dao;
    }

    @Override
    public Object run(SQLiteDatabase db) throws JSONException {
        return this.queryAllQuestions(db);
    }

    public List queryAllQuestions(SQLiteDatabase db) throws JSONException {
        List result = null;
        Cursor cursor = null;
        try {
            cursor = db.query("PRA_QUESTION",
                    new String[]{"CONTENT"},
                    null, null, null, null,
                    "_ID");

            // An empty table yields an empty list rather than null. A row whose CONTENT is not
            // valid JSON throws JSONException and abandons the whole listing.
            result = new LinkedList();
            while (cursor.moveToNext()) {
                final String contentJson = cursor
                        .getString(cursor.getColumnIndex("CONTENT"));

                final AlStep question = AlStep
                        .fromJsonObject(new JSONObject(contentJson));
                // Rows that parse to null are skipped before the path is assigned, so paths have
                // no gaps. With rows 0, 1 and 2, where row 1 parses to null, the two steps get
                // "/0" and "/1".
                if (question == null) {
                    continue;
                }

                result.add(question);
                // path is the question's position in the list
                question.setPath("/" + (result.size() - 1));
            }

        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return result;
    }
}
