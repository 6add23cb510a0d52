/*
 * Runs SqlCommand objects against the database of an injected DatabaseHelper, on the writable or
 * the readable database, with or without a transaction. Each call locks on the helper, opens the
 * database, passes it to the command's run, closes it afterward, and wraps any exception from the
 * command in StorageException. setHelper must be called first, since synchronizing on a null
 * helper throws NullPointerException.
 */
package com.pelmetor.uda.storage;

import android.database.sqlite.SQLiteDatabase;

import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.component.DatabaseHelper;

public class SqliteExecutor {
    /**
     * Also serves as the lock, so commands from executors that share one helper instance run one
     * at a time.
     */
    private DatabaseHelper helper;
    protected Object executeInTransaction(SqlCommand c) throws StorageException {
        synchronized (helper) {
            SQLiteDatabase db = getHelper().getWritableDatabase();
            db.beginTransaction();
            Object result;
            try {
                result = c.run(db);
                // Reached only if run returns normally; otherwise endTransaction rolls back every
                // change the command made.
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                throw new StorageException("SQLite execute inTransaction failed", ex);
            } finally {
                // endTransaction runs before the close so the transaction is committed or rolled
                // back while the database is still open.
                db.endTransaction();
                DatabaseHelper.close(db);
            }
            return result;
        }
    }

    public void setHelper(DatabaseHelper helper) {
        this.helper = helper;
    }
    /**
     * Same flow as executeInTransaction but on the readable database, so every statement of the
     * command runs inside one transaction.
     */
    protected Object readInTransaction(SqlCommand c) throws StorageException {
        synchronized (helper) {
            SQLiteDatabase db = getHelper().getReadableDatabase();
            db.beginTransaction();
            Object result;
            try {
                result = c.run(db);
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                throw new StorageException("SQLite execute inTransaction failed", ex);
            } finally {
                db.endTransaction();
                DatabaseHelper.close(db);
            }
            return result;
        }
    }

    /**
     * With no transaction, each statement inside the command commits by itself, so a failure
     * midway leaves the earlier statements applied.
     */
    protected Object execute(SqlCommand c) throws StorageException {
        synchronized (helper) {
            SQLiteDatabase db = getHelper().getWritableDatabase();
            try {
                return c.run(db);
            } catch (Exception ex) {
                throw new StorageException("SQLite execute inTransaction failed", ex);
            } finally {
                DatabaseHelper.close(db);
            }
        }
    }

    /**
     * The readable counterpart of execute, also without a transaction.
     */
    protected Object read(SqlCommand c) throws StorageException {
        synchronized (helper) {
            SQLiteDatabase db = getHelper().getReadableDatabase();
            try {
                return c.run(db);
            } catch (Exception ex) {
                throw new StorageException("SQLite execute inTransaction failed", ex);
            } finally {
                DatabaseHelper.close(db);
            }
        }
    }

    protected DatabaseHelper getHelper() {
        return helper;
    }
}
