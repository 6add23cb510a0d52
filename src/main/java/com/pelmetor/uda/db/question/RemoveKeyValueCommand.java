/*
 * Deletes the UDA_LOCAL_DATA rows that match a category and key and returns the deleted row count
 * boxed as an Integer, which is 0 when nothing matched.
 */
package com.pelmetor.uda.db.question;

import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.storage.SqlCommand;

class RemoveKeyValueCommand implements SqlCommand {
    final KeyValueStoreImpl owner;
    final int category;
    final String key;

    RemoveKeyValueCommand(KeyValueStoreImpl owner, int category, String key) {
        this.owner = owner;
        this.category = category;
        this.key = key;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return db.delete("UDA_LOCAL_DATA", "CATEGORY=? AND KEY=?", new String[]{"" + category, key});
    }
}
