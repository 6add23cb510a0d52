/*
 * Implements KeyValueStore over the UDA_LOCAL_DATA table by wrapping each call in a SqlCommand and
 * handing it to the inherited SqliteExecutor. putString and put run inside a transaction, while
 * remove and getString do not. Every StorageException is swallowed, so callers see a failed write
 * as a no-op and a failed read as null.
 */
package com.pelmetor.uda.db.question;

import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.storage.KeyValueStore;
import com.pelmetor.uda.storage.SqliteExecutor;

public class KeyValueStoreImpl extends SqliteExecutor implements KeyValueStore {

    @Override
    public void remove(int category, String key) {
        try {
            // Runs without a transaction, and a failure is not reported to the caller.
            execute(new RemoveKeyValueCommand(this, category, key));
        } catch (StorageException ignore) {
        }
    }

    @Override
    public void putString(int category, String key, String value) {
        try {
            executeInTransaction(new PutStringCommand(this, category, key, value));
        } catch (StorageException ignore) {
        }
    }

    /**
     * Unlike putString, this changes only the node at nodePath inside the JSON already stored
     * under the key; PutKeyValueCommand does the merge.
     */
    @Override
    public void put(int category, String key, String nodePath, Object value) {
        try {
            executeInTransaction(new PutKeyValueCommand(this, category, key, nodePath, value));
        } catch (StorageException ignore) {
        }

    }

    @Override
    public String getString(int category, String key) {
        String val = null;
        try {
            // A StorageException leaves val at null; the cast relies on the command yielding a
            // String.
            val = (String) read(new GetStringCommand(this, category, key));
        } catch (StorageException ignore) {
        }
        return val;
    }
}
