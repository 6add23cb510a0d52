package com.pelmetor.uda.storage;

import android.database.sqlite.SQLiteDatabase;

/** One unit of SQL work that SqliteExecutor runs on an open database. */
public interface SqlCommand {
    Object run(SQLiteDatabase db) throws Exception;
}
