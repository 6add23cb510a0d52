/*
 * Looks up one row of QUESTION_CACHE by a text key built from question type and id, and turns its
 * CONTENT text back into a Question through the app's question factory. It runs as a SqlCommand,
 * so a SqliteExecutor supplies the open database to run, which passes it straight to queryCached.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.storage.SqlCommand;

class CachedQuestionQuery implements SqlCommand {
    final QuestionDataSource store;
    final int questionType;
    final int questionId;

    CachedQuestionQuery(QuestionDataSource questionDataSource, int questionType, int questionId) {
        this.store = questionDataSource;
        this.questionType = questionType;
        this.questionId = questionId;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return queryCached(db);
    }

    public Question queryCached(SQLiteDatabase db) {
        Question q = null;
        // Builds the same key format that SaveCachedQuestion writes, so type 3 and id 17 give
        // "3_17".
        String code = questionType + "_" + questionId;
        Cursor cursor = db.query("QUESTION_CACHE", new String[]{"CONTENT"},
                "_ID=?", new String[]{code}, null, null, null);

        // _ID is the primary key, so at most one row can match; with no row, q stays null and null
        // is returned.
        if (cursor.moveToFirst()) {
            String cache = cursor.getString(cursor.getColumnIndex("CONTENT"));
            q = App.getInstance().getQuestionFactory().parseString(cache);
        }
        DatabaseHelper.close(cursor);
        return q;
    }
}
