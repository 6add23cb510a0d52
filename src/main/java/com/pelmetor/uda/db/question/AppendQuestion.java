/*
 * Inserts one step as a new PRA_QUESTION row, with its JSON in CONTENT and its _ID taken from the
 * table's current row count.
 */
package com.pelmetor.uda.db.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.model.step.AlStep;

class AppendQuestion implements SqlCommand {
    final QuestionDaoImpl dao;
    final AlStep question;

    AppendQuestion(QuestionDaoImpl dao, AlStep question) {
        super();
        this.dao = dao;
        this.question = question;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return this.appendQuestion(db);
    }

    public Void appendQuestion(SQLiteDatabase db) {
        int sequence = 0;
        Cursor cursor = null;
        try {
            // the next id is the current row count
            cursor = db.rawQuery("SELECT COUNT(1) FROM PRA_QUESTION", null);
            // On an empty table the count is 0, so the first row gets _ID 0. With rows 0 to 2
            // present the new row gets _ID 3, which keeps ids contiguous only while they start at
            // 0 with no gaps.
            if (cursor.moveToFirst()) {
                sequence = cursor.getInt(0);
            }

            ContentValues cv = new ContentValues();
            cv.put("_ID", sequence);
            cv.put("CONTENT", this.question.toJsonString());
            db.insert("PRA_QUESTION", null, cv);

        } finally {
            // Runs even when the query or insert throws, so the cursor is released on every path.
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }
}
