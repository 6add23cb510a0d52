/*
 * Checks that QuestionLoader fetches a question from ApiServer and writes it to the QUESTION_CACHE
 * table. With the server stopped and the in-memory cache emptied, the loader must report an error
 * and still deliver the question from that table. Login and load callbacks all append to events,
 * which await() polls while it runs the main looper.
 */
package com.pelmetor.uda.db.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmetor.uda.AccountJobsTest;
import com.pelmetor.uda.App;
import com.pelmetor.uda.api3.CompletionListener;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.storage.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.ApiServer;

/** A question comes from the API stand-in, is cached, and is served from the cache offline. */
@RunWith(RobolectricTestRunner.class)
public class QuestionLoadingTest {
    /**
     * Shared by every callback. callback() clears it, so each load is counted from an empty list.
     */
    private final List<Object> events = new ArrayList<Object>();

    @Test
    public void questionIsFetchedCachedAndServedOffline() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        App app = App.getInstance();
        app.getAccountManager().login("13800000001", "123456", new CompletionListener() {
            public void onSuccess(UserProfile profile) {
                events.add(profile);
            }

            public void onError(Exception e) {
                events.add(e);
            }
        });
        await(1);
        events.clear();

        app.getQuestionLoader().loadQuestion(2000, 101, callback());
        Question question = (Question) await(1);
        assertEquals(101, question.getId());
        assertEquals(2000, question.getKind());
        // The row, keyed kind_id as 2000_101, is polled for up to five seconds after onSuccess.
        for (long end = System.currentTimeMillis() + 5000; !cached("2000_101"); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }

        // With the in-memory cache cleared and the server down, only the table can supply the
        // question.
        QuestionRepository.cache.clear();
        ApiServer.stop();
        try {
            app.getQuestionLoader().loadQuestion(2000, 101, callback());
            // Offline the loader reports the error first and the cached question second, so events
            // holds the exception at index 0 and the question at index 1.
            assertTrue(await(2) instanceof Exception);
            assertEquals(101, ((Question) events.get(1)).getId());
        } finally {
            // Restarted even when an assertion fails, so later tests find the server running.
            ApiServer.start();
        }
    }

    private LoadCallback callback() {
        events.clear();
        return new LoadCallback() {
            public void onStart() {
            }

            public void onSuccess(Question result) {
                events.add(result);
            }

            public void onError(Exception ex) {
                events.add(ex);
            }

            public void onFinish() {
            }
        };
    }

    /**
     * Idles the main looper so posted callbacks run, and fails after 15 seconds. It returns the
     * first event however many were awaited.
     */
    private Object await(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; events.size() < count; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no result");
            }
        }
        return events.get(0);
    }

    private boolean cached(String key) {
        return AccountJobsTest.query("SELECT _ID FROM QUESTION_CACHE WHERE _ID=?", key) != null;
    }
}
