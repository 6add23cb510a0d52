/*
 * Reads a page of PRA_QUESTION rows in _ID order: at most count rows whose _ID is at least fromId,
 * each parsed into an ExerciseRecord.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.question.ExerciseRecord;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionRangeQuery implements SqlCommand {
    final int fromId;
    final int count;
    final QuestionDaoImpl dao;

    QuestionRangeQuery(QuestionDaoImpl dao, int fid, int cnt) {
        super();
        this.dao = dao;
        fromId = fid;
        count = cnt;
    }

    @Override
    public Object run(SQLiteDatabase db) throws JSONException {
        return this.queryRange(db);
    }

    public List queryRange(SQLiteDatabase db) throws JSONException {
        Cursor cursor = null;
        List result;
        String content;
        ExerciseRecord parsed;
        try {
            // The limit is passed as a string. With fromId 10 and count 5 the query returns the
            // five smallest ids from 10 up, which are 10 to 14 when ids are contiguous. A count of
            // 0 returns nothing, and SQLite treats a negative limit as no limit.
            cursor = db.query("PRA_QUESTION",
                    new String[]{"CONTENT"},
                    "_ID>=?",
                    new String[]{fromId + ""},
                    null,
                    null,
                    "_ID",
                    count + "");

            result = new LinkedList();
            while (cursor.moveToNext()) {
                content = cursor.getString(cursor.getColumnIndex("CONTENT"));
                parsed = ExerciseRecord.fromJson(new JSONObject(content));
                // Records that parse to null are dropped, so a page can be shorter than count.
                // Invalid JSON throws JSONException instead.
                if (parsed != null) {
                    result.add(parsed);
                }
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return result;
    }
}
