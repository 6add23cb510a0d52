/*
 * Bounds the size of QUESTION_CACHE with a single SQL statement run through a SqliteExecutor, and
 * deletes a batch of rows only once the table has reached 100 rows.
 */
package com.pelmetor.uda.db.question;

import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.storage.SqlCommand;

class TrimQuestionCache implements SqlCommand {
    final QuestionDataSource store;

    TrimQuestionCache(QuestionDataSource questionDataSource) {
        this.store = questionDataSource;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return trimOldest(db);
    }

    public Void trimOldest(SQLiteDatabase db) {
        String t = "QUESTION_CACHE";

        // Once the cache holds 100 rows or more, drop the first 30 of them
        db.execSQL("delete from "
                + t
                + " where (select count(*) from "
                + t
                + ") >=100 and _ID in (select _ID from " + t + " limit 30);");

        return null;
    }
}
