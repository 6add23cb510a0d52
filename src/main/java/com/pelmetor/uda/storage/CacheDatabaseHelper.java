/*
 * Extends the base schema with QUESTION_CACHE, a text-keyed table of cached question JSON.
 * onCreate builds both tables on a new database, while onUpgrade adds only the cache table.
 */
package com.pelmetor.uda.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CacheDatabaseHelper extends BaseDatabaseHelper {

    /**
     * _ID holds the text key built by the cache commands, and the primary key keeps one row per
     * key.
     */
    private static final String SQL_QUESTION_CACHE_CREATE = "CREATE TABLE QUESTION_CACHE("
            + "_ID TEXT NOT NULL PRIMARY KEY,"
            + "CONTENT TEXT NOT NULL)";

    public CacheDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(SQL_QUESTION_CACHE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change only the cache table is created; the key-value table is left as it
        // is.
        db.execSQL(SQL_QUESTION_CACHE_CREATE);
    }
}
