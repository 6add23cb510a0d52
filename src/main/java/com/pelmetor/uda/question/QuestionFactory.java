/*
 * Turns a database row, JSON text or JSON object into a Question; DefaultQuestionFactory supplies
 * the parsing.
 */
package com.pelmetor.uda.question;

import android.database.Cursor;

import org.json.JSONObject;

public abstract class QuestionFactory {

    public abstract Question parseCursor(Cursor pCursor);

    public abstract Question parseString(String pQuestionJson);

    public abstract Question parseJson(JSONObject pQuestionJson);
}
