package com.pelmetor.uda.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api3.CompletionListener;
import com.pelmetor.uda.api3.TaskListener;
import com.pelmetor.uda.profile.AccountInfo;
import com.pelmetor.uda.profile.UserProfile;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.server.ApiServer;

/** What the search-area screen tests share: a signed-in app on the API stand-in, and waiting. */
public final class Screens {
    private Screens() {
    }

    /** Signs in user 1 (the seed's student) and picks subject 1, English. */
    public static App signIn() throws Exception {
        return signIn("13800000001", "123456");
    }

    /** Signs in a seed user (1 the student, 2 the teacher) through the app's own login, on subject 1. */
    public static App signIn(String phone, String password) throws Exception {
        resetAnimations();
        ApiServer.start();
        ApiServer.reset();
        final Object[] result = new Object[1];
        App.getInstance().getAccountManager().login(phone, password, new CompletionListener() {
            @Override
            public void onSuccess(UserProfile profile) {
                result[0] = profile;
            }

            @Override
            public void onError(Exception e) {
                result[0] = e;
            }
        });
        until(() -> result[0] != null);
        if (result[0] instanceof Exception) {
            throw (Exception) result[0];
        }
        final Object[] saved = new Object[1];
        App.getInstance().getAccountManager().updateUserData("subject", 1, new TaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                App.getInstance().setAccountInfo((AccountInfo) data);
                saved[0] = data;
            }

            @Override
            public void onError(Exception e) {
                saved[0] = e;
            }

            @Override
            public void onFinish() {
            }
        });
        until(() -> saved[0] != null);
        return App.getInstance();
    }

    /**
     * nineoldandroids keeps its animation handler and queues per thread, and each test gets a new
     * main looper on the same thread: a handler left from an earlier test never runs delayed starts.
     */
    static void resetAnimations() throws Exception {
        for (String name : new String[] {"sAnimationHandler", "sAnimations", "sPendingAnimations", "sDelayedAnims", "sEndingAnims", "sReadyAnims"}) {
            java.lang.reflect.Field field = com.nineoldandroids.animation.ValueAnimator.class.getDeclaredField(name);
            field.setAccessible(true);
            ((ThreadLocal<?>) field.get(null)).remove();
        }
    }

    public static void until(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(App.getInstance(), type);
    }

    /** The visible texts under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** A picture file: with text-like stripes the stand-in's OCR finds questions in it, plain it finds none. */
    public static Uri picture(String name, boolean text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 8; text && y < 56; y += 8) {
            for (int x = 4; x < 60; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        File file = new File(App.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
