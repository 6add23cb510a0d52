/*
 * Fetches one PRA_QUESTION row by its integer _ID and has the question factory build a Question
 * from the cursor positioned on it. QuestionDaoImpl.getQuestion runs it inside a read transaction.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.storage.SqlCommand;

class PracticeQuestionQuery implements SqlCommand {
    final QuestionDaoImpl owner;
    final int id;

    /**
     * The second argument is stored as the PRA_QUESTION row id; getQuestion passes its id here.
     */
    PracticeQuestionQuery(QuestionDaoImpl questionDataSource, int questionType) {
        this.owner = questionDataSource;
        this.id = questionType;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return query(db);
    }

    public Question query(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query("PRA_QUESTION",
                    new String[]{"_ID", "CONTENT"},
                    "_ID=?", new String[]{"" + id}, null, null, null);
            // parseCursor reads the current row, so it must only be called after moveToNext has
            // succeeded; with no match, control falls through to return null.
            if (cursor.moveToNext())
                return App.getInstance().getQuestionFactory().parseCursor(cursor);
        } finally {
            // The finally closes the cursor after the early return and also when parsing throws.
            DatabaseHelper.close(cursor);
        }
        return null;
    }
}
