/*
 * Upserts a key-value row in UDA_LOCAL_DATA and always returns null.
 */
package com.pelmetor.uda.db.question;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.storage.SqlCommand;

/** Replaces the row of (category, key) with the value. */
class PutStringCommand implements SqlCommand {
    final KeyValueStoreImpl owner;
    final int category;
    final String key;
    final String value;

    PutStringCommand(KeyValueStoreImpl owner, int category, String key, String value) {
        this.owner = owner;
        this.category = category;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("CATEGORY", category);
        values.put("KEY", key);
        values.put("VALUE", value);
        String[] args = {"" + category, key};
        // Updates first and inserts only when no row changed, so repeated puts don't add rows. For
        // example, putting a new key updates 0 rows and then inserts, and a second put updates
        // that row in place. The category goes in as an int value but is matched as a string.
        if (db.update("UDA_LOCAL_DATA", values, "CATEGORY=? AND KEY=?", args) == 0) {
            db.insert("UDA_LOCAL_DATA", null, values);
        }
        return null;
    }
}
