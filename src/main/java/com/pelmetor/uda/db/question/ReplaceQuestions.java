/*
 * Replaces the whole PRA_QUESTION table with a given list of questions, renumbering each question
 * before storing its JSON.
 */
package com.pelmetor.uda.db.question;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.question.Question;

import java.util.List;

class ReplaceQuestions implements SqlCommand {
    final List questions;
    final QuestionDaoImpl dao;

    ReplaceQuestions(QuestionDaoImpl dao, List questions) {
        super();

        this.dao = dao;
        this.questions = questions;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return this.replaceQuestions(db);
    }

    public Void replaceQuestions(SQLiteDatabase db) {
        // Rows are deleted first, so a null or empty list leaves the table empty.
        db.delete("PRA_QUESTION", null, null);
        if (this.questions == null || this.questions.size() <= 0) {
            return null;
        }

        int nextId = 0;
        int count = this.questions.size();

        for (int i = 0; i < count; ++i) {
            final Question question = (Question) this.questions.get(i);
            // Sequence ids are 1-based while _ID is 0-based, so the third question gets seq id 3
            // and _ID 2.
            question.setSeqId(i + 1);

            // The value that assignIndex returns is fed into the next call, so its numbering
            // carries across the whole list.
            nextId = this.dao.assignIndex(question, nextId);

            final ContentValues cv = new ContentValues();
            cv.put("_ID", Integer.valueOf(i));
            cv.put("CONTENT", question.toJsonString());

            db.insert("PRA_QUESTION", null, cv);
        }

        return null;
    }
}
