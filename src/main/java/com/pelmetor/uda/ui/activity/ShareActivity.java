/*
 * Abstract base activity that lets a subclass share its content to QQ, Qzone, WeChat chat and
 * WeChat Timeline, and toggle a collect button. showSharePanel builds a bottom dialog once and
 * reuses it. Tapping a share target starts a SharePrepareController on the app's serial executor;
 * it fetches the content from the subclass's getShareObject and then calls the shareTo method that
 * matches the tapped view id. Tencent results come back through onActivityResult to one shared
 * listener, which shows a toast on completion. Collect actions set the button's selected state at
 * once, then run CollectAddTask or CollectDeleteTask, and the failure hooks set the button back.
 */
package com.pelmetor.uda.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.util.ShareUtil;

import java.util.concurrent.Future;

/**
 * @file ShareActivity.java
 *
 * @brief 分享到腾讯平台和微信的基类
 *
 */
public abstract class ShareActivity extends BaseActivity {
    private static final String TAG = "ShareActivity";

    public static final String KEY_URL_SHARE_QUESTION = "url.share.question";
    public static final String KEY_URL_SHARE_HREF = "url.share.href";
    
    /**
     * Created the first time showSharePanel runs and reused after that, so the click listener
     * below only fires once this is non-null.
     */
    private Dialog mSharePanel;
    private Future<?> mCollectTask;
    /**
     * Future of the latest share preparation; a new tap and onDestroy both cancel it if it has not
     * finished.
     */
    private Future<?> mSharePrepareTask;

    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The four share ids fall through to one block, and the tapped id goes into the
            // controller so the later result knows which target to use.
            switch (v.getId()) {
                case R.id.cancel:
                    mSharePanel.dismiss();
                    break;
                case R.id.share_to_qq:
                case R.id.share_to_qzone:
                case R.id.share_to_weixin:
                case R.id.share_to_weixin_timeline:
                {
                    // An unfinished preparation from an earlier tap is cancelled before the new
                    // one starts, so at most one is tracked here at a time.
                    if (mSharePrepareTask != null && !mSharePrepareTask.isDone()) {
                        mSharePrepareTask.cancel(true);
                        mSharePrepareTask = null;
                    }
                    mSharePrepareTask = 
                            new SharePrepareController(v.getId()).execute(
                                    getApp().getSerialExecutor());
                    
                    // The panel closes right away and does not wait for the preparation to finish.
                    mSharePanel.dismiss();
                }
                    break;
            }
        }
    };
    
    /**
     * One listener serves every QQ and Qzone share; only completion gives the user feedback.
     */
    private IUiListener mTencentShareCallback = new IUiListener() {
        @Override
        public void onError(UiError e) {
        }
        
        @Override
        public void onComplete(Object resp) {
            Toast.makeText(ShareActivity.this, R.string.share_success, Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onCancel() {
        }
    };

    /**
     *
     * 获得待分享的内容
     *
     * @return 分享的内容
     */
    protected abstract ShareObject getShareObject();
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 腾讯分享的返回结果
        if (requestCode == 10104
                || requestCode == 10103) {
            // Hands the returned intent to the Tencent SDK, which reports the outcome to the
            // shared listener.
            Tencent.handleResultData(data, mTencentShareCallback);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Stops a pending preparation so it is not left to finish after the activity is gone.
        if (mSharePrepareTask != null && !mSharePrepareTask.isDone()) {
            mSharePrepareTask.cancel(true);
            mSharePrepareTask = null;
        }
    }
    
    protected void showSharePanel() {
        // The dialog and its five click bindings are set up only on the first call.
        if (mSharePanel == null) {
            mSharePanel = new Dialog(this, R.style.floatingDialog);
            mSharePanel.setContentView(R.layout.share_panel);
            
            Window dialogWindow = mSharePanel.getWindow();
            // Anchors the panel to the bottom edge, full screen width and as tall as its content.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialogWindow.setWindowAnimations(R.anim.pop_show);
            mSharePanel.findViewById(R.id.share_to_qq)
                    .setOnClickListener(mShareButtonClickListener);
            mSharePanel.findViewById(R.id.share_to_qzone)
                    .setOnClickListener(mShareButtonClickListener);
            mSharePanel.findViewById(R.id.share_to_weixin)
                    .setOnClickListener(mShareButtonClickListener);
            mSharePanel.findViewById(R.id.share_to_weixin_timeline)
                    .setOnClickListener(mShareButtonClickListener);
            mSharePanel.findViewById(R.id.cancel)
                    .setOnClickListener(mShareButtonClickListener);
        }
        
        // Calling this again while the panel is visible does nothing.
        if (! mSharePanel.isShowing()) {
            mSharePanel.show();
        }
    }
    
    /**
     * Gives subclasses the same callback that the shareTo methods pass to the Tencent client.
     */
    protected IUiListener getTencentShareCallback() {
        return mTencentShareCallback;
    }
    
    
    protected void shareToQQ(ShareObject so) {
        getApp().getTencentClient().shareToQQ(this,
                ShareUtil.buildShareArgsOfQQ(so), getTencentShareCallback());
    }
    
    protected void shareToQZone(ShareObject so) {
        getApp().getTencentClient().shareToQzone(this,
                ShareUtil.buildShareArgsOfQzone(so), getTencentShareCallback());
    }
    
    protected void shareToWeixin(ShareObject so) {
        getApp().getWeixinApi().sendReq(ShareUtil.buildShareArgsOfWeixin(so));
    }
    
    /**
     * Builds the same request as a chat share and changes only the scene to the Timeline.
     */
    protected void shareToWeixinTimeline(ShareObject so) {
        SendMessageToWX.Req req = ShareUtil.buildShareArgsOfWeixin(so);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        getApp().getWeixinApi().sendReq(req);
    }

    /**
     * Does nothing if the question is null or the layout has no view with the collect id.
     */
    public void applyCollectStatus(Question q) {
        // 按题目的收藏状态设置收藏按钮
        View btn = findViewById(R.id.collect);
        if (btn != null && q != null) {
            btn.setSelected(q.isCollected());
        }
    }
    
    protected void addCollect(int kind, int id, View v) {
        // An unfinished earlier collect request is cancelled before the new add starts.
        if (mCollectTask != null && !mCollectTask.isDone()) {
            mCollectTask.cancel(true);
            mCollectTask = null;
        }
        
        // UI设置为已收藏，不等服务器响应返回
        v.setSelected(true);

        mCollectTask = new CollectAddTask(kind, id).execute(getApp().getSerialExecutor());
    }
    
    protected void cancelCollect(int kind, int id, View v) {
        // UI设置为未收藏，不等服务器响应返回
        v.setSelected(false);
        
        // Replaces the stored future with the delete task; the button is cleared before the server
        // answers.
        mCollectTask = new CollectDeleteTask(kind, id).execute(getApp().getSerialExecutor());
    }
    
    /**
     * Empty hook that subclasses can override; it receives the kind and id the task was built
     * with.
     */
    protected void onAddCollectSuccess(int kind, int id) {
        
    }
    
    /**
     * Looks the button up by the collect id, not by the view that was passed to addCollect, so
     * both must be the same view for the undo to show.
     */
    protected void onAddCollectFailed(Exception e) {
        // UI设置为未收藏
        View v = findViewById(R.id.collect);
        if (v != null) {
            v.setSelected(false);
        }
    }
    
    protected void onCacelCollectSuccess(int kind, int id) {
        
    }
    
    protected void onCancelCollectFailed(Exception e) {
        // UI设置为收藏
        View v = findViewById(R.id.collect);
        if (v != null) {
            v.setSelected(true);
        }
    }
    
    /**
     * Keeps kind and id so the result hooks can report which item was added.
     */
    protected class CollectAddTask extends AsyncController<Void> {
        private int mTargetKind;
        private int mTargetId;
        
        public CollectAddTask(int kind, int id) {
            mTargetKind = kind;
            mTargetId = id;
        }

        @Override
        public Void doInBackground() throws Exception {
            // The subject id is read from the account info when the task runs, not when it is
            // created.
            getApp().getAccountApi().addCollection(getApp().getAccountInfo().getSubjectId(), mTargetKind, mTargetId);
            return null;
        }
        
        public void onSuccess(Void result) {
            onAddCollectSuccess(mTargetKind, mTargetId);
        }
        
        public void onError(Exception e) {
            onAddCollectFailed(e);
        }
    }
    
    /**
     * Mirrors CollectAddTask but removes the collection and sends its results to the cancel hooks.
     */
    protected class CollectDeleteTask extends AsyncController<Void> {
        private int mTargetKind;
        private int mTargetId;
        
        public CollectDeleteTask(int kind, int id) {
            mTargetKind = kind;
            mTargetId = id;
        }

        @Override
        public Void doInBackground() throws Exception {
            getApp().getAccountApi().deleteCollection(getApp().getAccountInfo().getSubjectId(), mTargetKind, mTargetId);
            return null;
        }
        
        public void onSuccess(Void result) {
            onCacelCollectSuccess(mTargetKind, mTargetId);
        }
        
        public void onError(Exception e) {
            onCancelCollectFailed(e);
        }
    }
    
    /**
     * Turns a tapped share id into an actual share once the content is ready.
     */
    private class SharePrepareController extends AsyncController<ShareObject> {
        private int mShareType;
        
        public SharePrepareController(int shareType) {
            mShareType = shareType;
        }
        
        @Override
        public ShareObject doInBackground() throws Exception {
            // Runs the subclass's getShareObject inside doInBackground, on the serial executor
            // given to execute.
            return getShareObject();
        }
        
        public void onSuccess(ShareObject result) {
            doShare(result);
        }
        
        public void onError(Exception e) {
            // Any error during preparation gives the user the same fixed message, whatever the
            // cause.
            Toast.makeText(ShareActivity.this, "准备分享数据失败", Toast.LENGTH_SHORT).show();
        }

        private void doShare(ShareObject so) {
            // A null share object, or an id that matches none of the four cases, results in no
            // share and no message.
            if (so != null) {
                switch (mShareType) {
                    case R.id.share_to_qq:
                        shareToQQ(so);
                        break;
                        
                    case R.id.share_to_qzone:
                        shareToQZone(so);
                        break;
                        
                    case R.id.share_to_weixin:
                        shareToWeixin(so);
                        break;
                        
                    case R.id.share_to_weixin_timeline:
                        shareToWeixinTimeline(so);
                        break;
                        
                }
            }
        }
    }
}
