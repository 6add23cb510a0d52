/*
 * Reads the PRA_QUESTION row with a given _ID and parses its CONTENT JSON into an ExerciseRecord,
 * or returns null when no row matches.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.question.ExerciseRecord;
import com.pelmetor.uda.question.Question;

import org.json.JSONException;
import org.json.JSONObject;

class GetParsedQuestion implements SqlCommand {
    final int id;
    final QuestionDaoImpl dao;

    GetParsedQuestion(QuestionDaoImpl dao, int sequence) {
        super();

        this.dao = dao;
        this.id = sequence;
    }

    @Override
    public Object run(SQLiteDatabase db) throws JSONException {
        return this.queryParsedQuestion(db);
    }

    public Question queryParsedQuestion(SQLiteDatabase db) throws JSONException {
        Cursor cursor = null;
        try {
            // The id is bound as a string argument, so id 5 selects with "_ID=?" and "5".
            cursor = db.query("PRA_QUESTION",
                    new String[]{"_ID", "CONTENT"},
                    "_ID=?",
                    new String[]{id + ""},
                    null, null, null);

            // Only the first match is read. Malformed CONTENT throws JSONException out of run. The
            // finally block still closes the cursor, including after the return inside the try.
            if (cursor.moveToNext()) {
                String questionJson = cursor.getString(cursor.getColumnIndex("CONTENT"));
                JSONObject parsed = new JSONObject(questionJson);
                return ExerciseRecord.fromJson(parsed);
            } else {
                return null;
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }
}
