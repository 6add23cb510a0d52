/*
 * Robolectric tests of AccountManager against ApiServer, which each test starts and resets. Every
 * call reports into the shared result field through listener() or itemCallback(). await() idles
 * the main looper until that field is set, then returns and clears it, so each call must be
 * followed by its await. Stored tokens and user data are read back from the UDA_LOCAL_DATA table
 * through query.
 */
package com.pelmetor.uda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.pelmetor.uda.api3.CompletionListener;
import com.pelmetor.uda.api3.ItemCallback;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.profile.UserProfile;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ApiServer;

/** Signing in and restoring the user through Uda's DataService, over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private App app;
    /**
     * Last callback value; null means nothing has arrived yet, so a callback must never store null
     * itself, which is why itemCallback maps a null profile to "none".
     */
    private Object result;

    @Before
    public void setUp() {
        ApiServer.start();
        ApiServer.reset();
        app = App.getInstance();
    }

    @Test
    public void firstStartSignsInWithTheDeviceAndLoadsTheProfile() throws Exception {
        app.getAccountManager().fetchUser(listener());
        UserProfile profile = (UserProfile) await();
        assertSame(profile, app.getUserProfile());
        assertNotNull(new JSONObject(stored("token_banker")).getString("access_token"));
        // Device sign-in is expected to record login type 3.
        assertEquals(3, app.getAccountInfo().getLoginType());
        assertNotNull(app.getDeviceStore().getDeviceId());
    }

    @Test
    public void passwordSignInNeedsTheRightPassword() throws Exception {
        app.getAccountManager().login("13800000001", "654321", listener());
        // A wrong password must fail with the server's message and store no token.
        assertEquals("用户名或密码错误", ((Exception) await()).getMessage());
        assertNull(stored("token_banker"));
        app.getAccountManager().login("13800000001", "123456", listener());
        assertEquals("小明", ((UserProfile) await()).getUsername());
        // A password sign-in records login type 1.
        assertEquals(1, app.getAccountInfo().getLoginType());
    }

    @Test
    public void qqSignInUsesTheQqToken() throws Exception {
        // The login response, or its error, goes into result so that await can pick it up.
        app.getTencentClient().login((Activity) null, "all", new IUiListener() {
            public void onComplete(Object response) {
                result = response;
            }

            public void onError(UiError error) {
                result = error;
            }

            public void onCancel() {
            }
        });
        // The QQ response is wrapped as a binding whose openid must reach both the profile and the
        // stored token_tencent entry.
        QqBinding binding = new QqBinding((JSONObject) await());
        app.getAccountManager().loginWithQq(binding, listener());
        assertEquals(binding.getOpenId(), ((UserProfile) await()).getQqOpenid());
        assertEquals(binding.getOpenId(), new JSONObject(stored("token_tencent")).getString("openid"));
    }

    @Test
    public void cachedUserReloadsRefreshesOnceAndIsWipedWhenAllFails() throws Exception {
        app.getAccountManager().login("13800000002", "654321", listener());
        await();
        String token = stored("token_banker");

        // With expired tokens the cached user still loads and token_banker changes, which shows
        // that a refresh happened.
        ApiServer.expireTokens();
        app.getAccountManager().loadCachedUser(itemCallback());
        assertEquals("王老师", ((UserProfile) await()).getUsername());
        assertNotEquals(token, stored("token_banker"));

        // With the server down, the cached profile is still returned.
        ApiServer.stop();
        app.getAccountManager().loadCachedUser(itemCallback());
        assertEquals("王老师", ((UserProfile) await()).getUsername());

        ApiServer.start();
        app.getAccountManager().loadCachedUser(itemCallback());
        // Once the server is back, the test expects the load to fail, the token and user_info
        // entries to be deleted and the profile to be cleared.
        assertEquals("none", await());
        assertNull(stored("token_banker"));
        assertNull(stored("user_info"));
        assertNull(app.getUserProfile());
    }

    private CompletionListener listener() {
        return new CompletionListener() {
            public void onSuccess(UserProfile profile) {
                result = profile;
            }

            public void onError(Exception e) {
                result = e;
            }
        };
    }

    private ItemCallback itemCallback() {
        return new ItemCallback() {
            public void onItem(UserProfile profile) {
                result = profile == null ? "none" : profile;
            }
        };
    }

    private Object await() throws InterruptedException {
        // Sleeps 10 ms between looper idles and fails after 15 seconds without a result.
        for (long end = System.currentTimeMillis() + 15000; result == null; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no result");
            }
        }
        Object r = result;
        result = null;
        return r;
    }

    /** Reads the store as its own commands do: one at a time on the helper, closing after. */
    public static String query(String sql, String arg) {
        SQLiteOpenHelper helper = App.getInstance().getDatabaseHelper();
        // Locks the helper and closes the database after the single read; returns the first column
        // of the first row, or null when no row matches.
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.rawQuery(sql, new String[]{arg});
            try {
                return c.moveToFirst() ? c.getString(0) : null;
            } finally {
                c.close();
                db.close();
            }
        }
    }

    private String stored(String key) {
        // Key lookup in the app's local key-value table, giving null when the key is absent.
        return query("SELECT VALUE FROM UDA_LOCAL_DATA WHERE KEY=?", key);
    }
}
