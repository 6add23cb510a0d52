/*
 * Writes one question into QUESTION_CACHE as JSON and replaces any earlier copy under the same
 * key. It counts the rows with that key, then inserts or updates, so each key has one row;
 * CachedQuestionQuery reads it back with the same key format.
 */
package com.pelmetor.uda.db.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.storage.SqlCommand;

class SaveCachedQuestion implements SqlCommand {
    final QuestionDataSource store;
    final Question question;

    SaveCachedQuestion(QuestionDataSource questionDataSource, Question question) {
        this.store = questionDataSource;
        this.question = question;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return saveOrUpdate(db);
    }

    public Void saveOrUpdate(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // Cache rows are keyed by "<questionType>_<id>"
            String code = question.getKind() + "_" + question.getId();
            cursor = db.query("QUESTION_CACHE", new String[]{"COUNT(*)"},
                    "_ID=?", new String[]{code}, null, null, null);
            boolean exist = false;
            if (cursor.moveToFirst()) {
                // A COUNT(*) query always returns one row, so moveToFirst succeeds, and exist is
                // true for any nonzero count.
                exist = cursor.getInt(0) != 0;
            }

            // CONTENT is declared NOT NULL, so the JSON text must be non-null for the write to
            // succeed.
            String cache = question.toJsonString();
            ContentValues values = new ContentValues();
            // _ID is also included in the update values, where it rewrites the same key.
            values.put("_ID", code);
            values.put("CONTENT", cache);
            if (!exist) {
                db.insert("QUESTION_CACHE", null, values);
            } else {
                db.update("QUESTION_CACHE", values, "_ID=?", new String[] {code});
            }
        } finally {
            // The cursor is closed even if the insert or update throws.
            DatabaseHelper.close(cursor);
        }
        return null;
    }
}
