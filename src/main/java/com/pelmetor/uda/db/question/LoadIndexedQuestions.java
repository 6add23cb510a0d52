/*
 * Reads every PRA_QUESTION row in _ID order and turns each into a Question through the app's
 * question factory. The dao then collects practice questions from each one into a single list.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.App;
import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.uda.question.Question;

import java.util.ArrayList;
import java.util.List;

class LoadIndexedQuestions implements SqlCommand {
    final QuestionDaoImpl dao;

    LoadIndexedQuestions(QuestionDaoImpl dao) {
        super();

        this.dao = dao;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return this.queryIndexedQuestions(db);
    }

    public List queryIndexedQuestions(SQLiteDatabase db){
        List result = null;

        // The result is never null, so an empty table gives an empty list.
        result = new ArrayList();
        // Starts at -1 because it is pre-incremented, so the first row gets path "/0" and the
        // second "/1". The counter advances on every row, whatever the factory returns for it.
        int index = -1;

        Question question = null;
        Cursor cursor = null;
        try {
            cursor = db.query("PRA_QUESTION",
                    new String[]{"CONTENT"},
                    null,
                    null,
                    null,
                    null,
                    "_ID");

            while (cursor.moveToNext()) {
                question = App.getInstance().getQuestionFactory().parseCursor(cursor);
                this.dao.collectPracticeQuestions(result, question, "/" + (++index));
            }

        } finally {
            IoUtils.closeQuietly(cursor);
        }

        return result;
    }
}
