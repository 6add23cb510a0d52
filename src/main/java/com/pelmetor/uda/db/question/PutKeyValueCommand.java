/*
 * Changes one field inside the JSON value stored in UDA_LOCAL_DATA for a category and key, and
 * creates the row if there is none. It reads the current VALUE and parses it into a JSONArray or
 * JSONObject when the text looks like one. JsonUtils.putPath then places the new value at the
 * path, and the serialized result is written back with update or insert depending on whether a row
 * was found.
 */
package com.pelmetor.uda.db.question;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.storage.SqlCommand;
import com.pelmetor.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PutKeyValueCommand implements SqlCommand {
    final KeyValueStoreImpl owner;
    final int category;
    final String key;
    final String path;
    final Object value;

    PutKeyValueCommand(KeyValueStoreImpl keyValueStore, int category, String key, String path, Object value) {
        this.owner = keyValueStore;
        this.category = category;
        this.key = key;
        this.path = path;
        this.value = value;
    }

    @Override
    public Object run(SQLiteDatabase db) {
        return upsert(db);
    }

    public Void upsert(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            Object jsonNode = null;
            boolean exist = false;
            // The lookup and the later update use the same CATEGORY and KEY pair; category is
            // bound as text, so 0 becomes "0".
            cursor = db.query("UDA_LOCAL_DATA", new String[]{"VALUE"},
                    "CATEGORY=? AND KEY=?", new String[]{"" + category, key}, null, null, null);
            // Only the first matching row is examined. exist is set even when its VALUE does not
            // parse, so such a row is overwritten rather than a second row being inserted.
            if (cursor.moveToNext()) {
                exist = true;
                String val = cursor.getString(cursor.getColumnIndex("VALUE"));
                if (val != null) {
                    try {
                        // The parser is chosen only by the outer characters. Plain text or a bare
                        // number leaves jsonNode null, and so does a malformed array or object
                        // through the ignored JSONException, so putPath then starts from nothing.
                        if (val.startsWith("[") && val.endsWith("]")) {
                            jsonNode = new JSONArray(val);
                        } else if (val.startsWith("{") && val.endsWith("}")){
                            jsonNode = new JSONObject(val);
                        }
                    } catch (JSONException ignore) {
                    }
                }
            }

            // Writes the value at the given path into the stored JSON node (which may be null)
            Object result = JsonUtils.putPath(jsonNode, path, value);

            ContentValues values = new ContentValues();
            values.put("CATEGORY", category);
            values.put("KEY", key);
            // The merged node is stored as its toString form; VALUE is declared NOT NULL in the
            // schema.
            values.put("VALUE", result.toString());

            if (exist) {
                db.update("UDA_LOCAL_DATA", values, "CATEGORY=? AND KEY=?", new String[]{"" + category, key});
            } else {
                db.insert("UDA_LOCAL_DATA", null, values);
            }

        } finally {
            DatabaseHelper.close(cursor);
        }
        return null;
    }
}
