/*
 * Counts the rows in PRA_QUESTION and returns the total as an Integer.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.SqlCommand;

class CountQuestions implements SqlCommand {
    final QuestionDaoImpl dao;

    CountQuestions(QuestionDaoImpl dao) {
        super();

        this.dao = dao;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return this.countQuestions(db);
    }

    public Integer countQuestions(SQLiteDatabase db) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(1) FROM PRA_QUESTION", null);
            // An aggregate COUNT returns a single row even on an empty table, where it gives 0.
            // The initial 0 only matters if the cursor has no rows.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return Integer.valueOf(count);
    }
}
