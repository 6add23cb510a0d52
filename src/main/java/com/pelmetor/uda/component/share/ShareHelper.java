/*
 * Builds and shows a floating share dialog whose five buttons share one click handler. QQ and
 * Qzone go through the app's primary handler, which reports to the listener itself. Both WeChat
 * targets go through the secondary handler, and its boolean result is turned into onComplete or
 * onError here. CALLBACK is a shared listener that toasts success or the error detail, and
 * handleResult passes a QQ activity result on to Tencent's SDK.
 */
package com.pelmetor.uda.component.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/** The share panel (QQ, Qzone, WeChat, Moments) for an Identifiable, handing on to App's share handlers. */
public final class ShareHelper {
    /**
     * Holds no state, so one instance serves every share; it toasts through the application
     * instance, not an activity.
     */
    private static final IUiListener CALLBACK = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(App.getInstance(), R.string.share_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(App.getInstance(), error.errorDetail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
        }
    };

    private ShareHelper() {
    }

    public static IUiListener getCallback() {
        return CALLBACK;
    }

    public static void share(final Activity activity, final Identifiable item, final IUiListener listener) {
        final Dialog panel = new Dialog(activity, R.style.floatingDialog);
        panel.setContentView(R.layout.share_panel);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before any branch, so Cancel and every share target close the panel
                // alike.
                panel.dismiss();
                int id = v.getId();
                if (id == R.id.cancel) {
                    return;
                }
                // The content is read when a button is tapped, not when the panel opens.
                ShareContent content = item.getShareInfo();
                if (id == R.id.share_to_qq || id == R.id.share_to_qzone) {
                    App.getInstance().getPrimaryShareHandler().share(activity, content, id == R.id.share_to_qzone, listener);
                } else {
                    // Any button other than QQ, Qzone or Cancel lands here; only the Moments
                    // button sets timeline, so the plain WeChat button sends to a chat.
                    boolean sent = App.getInstance().getSecondaryShareHandler().share(content, id == R.id.share_to_weixin_timeline);
                    if (sent) {
                        listener.onComplete(null);
                    } else {
                        listener.onError(new UiError());
                    }
                }
            }
        };
        for (int id : new int[] {R.id.share_to_qq, R.id.share_to_qzone, R.id.share_to_weixin, R.id.share_to_weixin_timeline, R.id.cancel}) {
            panel.findViewById(id).setOnClickListener(click);
        }
        panel.show();
    }

    /** Hands a QQ share's activity result to the listener. */
    public static void handleResult(Intent data, int requestCode, IUiListener listener) {
        Tencent.handleResultData(data, listener);
    }
}
