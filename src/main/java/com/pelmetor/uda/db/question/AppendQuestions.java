/*
 * Appends a batch of questions to PRA_QUESTION. Their _ID values continue from the table's current
 * row count, and each question is stored as JSON.
 */
package com.pelmetor.uda.db.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.question.Question;

import java.util.List;

class AppendQuestions implements SqlCommand {
    final List questions;
    final QuestionDaoImpl dao;

    AppendQuestions(QuestionDaoImpl dao, List questions) {
        super();

        this.dao = dao;
        this.questions = questions;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return this.appendQuestions(db);
    }

    public Void appendQuestions(SQLiteDatabase db) {
        int nextId = 0;
        Cursor cursor = null;
        try {
            // Counted once before any insert, so the base does not move as rows are added. With 5
            // rows and 3 questions the new ids are 5, 6 and 7.
            cursor = db.rawQuery("SELECT COUNT(1) FROM PRA_QUESTION", null);
            if (cursor.moveToFirst()) {
                nextId = cursor.getInt(0);
            }

            // An empty list inserts nothing. Every element must be a Question or the cast below
            // throws ClassCastException.
            int count = this.questions.size();
            for (int i = 0; i < count; ++i) {
                final Question question = (Question) this.questions.get(i);
                final ContentValues cv = new ContentValues();
                cv.put("_ID", Integer.valueOf(nextId + i));
                cv.put("CONTENT", question.toJsonString());
                db.insert("PRA_QUESTION", null, cv);
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }
}
