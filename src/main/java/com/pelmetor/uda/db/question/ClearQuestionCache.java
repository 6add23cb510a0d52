/*
 * Deletes every row of QUESTION_CACHE in one statement when a SqliteExecutor runs it, and returns
 * null because there is no result to report.
 */
package com.pelmetor.uda.db.question;

import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.storage.SqlCommand;

class ClearQuestionCache implements SqlCommand {
    final QuestionDataSource store;

    ClearQuestionCache(QuestionDataSource questionDataSource) {
        this.store = questionDataSource;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return clearAll(db);
    }

    public Void clearAll(SQLiteDatabase db) {
        // A null where clause and null arguments make the delete match all rows.
        db.delete("QUESTION_CACHE", null, null);
        return null;
    }
}
