/*
 * Adds PRA_QUESTION, which holds practice question JSON under integer ids, on top of the key-value
 * and cache tables. onCreate builds all three through the super chain, and onUpgrade adds tables
 * by old version.
 */
package com.pelmetor.uda.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PracticeDatabaseHelper extends CacheDatabaseHelper {
    /**
     * An INTEGER PRIMARY KEY column is SQLite's rowid alias; PracticeQuestionQuery looks rows up
     * by it.
     */
    private static final String SQL_PRA_QUESTION_CREATE = "CREATE TABLE PRA_QUESTION("
            + "_ID INTEGER PRIMARY KEY,"
            + "CONTENT TEXT NOT NULL)";
    public PracticeDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(SQL_PRA_QUESTION_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both checks can apply. From version 1 both tables are created, from version 2 only
        // PRA_QUESTION, and from 3 or later nothing; super.onUpgrade is not called, so the cache
        // table comes only from here.
        if (oldVersion <= 1) {
            db.execSQL("CREATE TABLE QUESTION_CACHE("
                    + "_ID TEXT PRIMARY KEY,"
                    + "CONTENT TEXT NOT NULL)");
        }
        if (oldVersion <= 2) {
            db.execSQL(SQL_PRA_QUESTION_CREATE);
        }
    }
}
