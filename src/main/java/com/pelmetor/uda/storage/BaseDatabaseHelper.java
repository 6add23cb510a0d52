/*
 * Database helper whose onCreate creates the key-value table that KeyValueStoreImpl and its
 * commands use. Subclasses call super.onCreate and then add their own tables.
 */
package com.pelmetor.uda.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;

public class BaseDatabaseHelper extends DatabaseHelper {
    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite matches table names regardless of case, so queries on UDA_LOCAL_DATA find this
        // table; VALUE is NOT NULL, so each stored value must be non-null text.
        db.execSQL("CREATE TABLE UDA_LOCAl_DATA(CATEGORY INTEGER NOT NULL DEFAULT 0,KEY TEXT NOT NULL,VALUE TEXT NOT NULL)");
    }
}
