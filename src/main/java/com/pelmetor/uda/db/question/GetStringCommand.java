/*
 * Reads one value from UDA_LOCAL_DATA for a (category, key) pair and returns the first matching
 * row's VALUE, or null when no row matches.
 */
package com.pelmetor.uda.db.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.storage.SqlCommand;

class GetStringCommand implements SqlCommand {
    final KeyValueStoreImpl owner;
    final int category;
    final String key;

    GetStringCommand(KeyValueStoreImpl owner, int category, String key) {
        this.owner = owner;
        this.category = category;
        this.key = key;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // The int category is bound as its decimal string, e.g. 3 becomes "3", because
            // selection args are strings.
            cursor = db.query("UDA_LOCAL_DATA", new String[]{"VALUE"}, "CATEGORY=? AND KEY=?",
                    new String[]{"" + category, key}, null, null, null);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            DatabaseHelper.close(cursor);
        }
    }
}
