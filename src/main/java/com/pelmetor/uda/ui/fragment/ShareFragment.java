/*
 * Gives subclasses a bottom share panel and a favourite toggle. showSharePanel builds the dialog
 * once; a target button starts SharePrepareController on the app's serial executor, whose
 * doInBackground asks the subclass for getShareObject, and doShare then routes the result by
 * button id to the QQ, Qzone or Weixin helper. QQ and Qzone results come back through
 * onActivityResult into mTencentShareCallback, which only toasts on success. addCollect and
 * cancelCollect flip the view's selected state at once and run an account call in the background;
 * a failure flips the R.id.collect view back through the onXxxCollectFailed hooks.
 */
package com.pelmetor.uda.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.util.ShareUtil;

import java.util.concurrent.Future;

/**
 * 包含分享功能的fragment，如果希望一个fragment具备分享功能，继承这个类并实现{@link #getShareObject()}就可以了
 */
public abstract class ShareFragment extends BaseFragment {
	public static final String KEY_URL_SHARE_HREF = "url.share.href";
	public static final String KEY_URL_SHARE_QUESTION = "url.share.question";

	private static final String TAG = "ShareFragment";

	/**
	 * Future of the newest prepare task; a new tap on a target and onDestroy cancel it while it is
	 * unfinished, so only the latest chosen target is shared.
	 */
	private Future<?> mSharePrepareTask;
	/**
	 * Built on the first showSharePanel call and reused afterwards; the button listener dismisses
	 * it, which works because clicks only arrive from views inside this dialog.
	 */
	private Dialog mSharePanel;
	/**
	 * One reference shared by add and delete tasks, so it always points at the most recently
	 * started collect operation.
	 */
	private Future<?> mCollectTask;

	private OnClickListener mShareButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.share_to_qq:
			case R.id.share_to_qzone:
			case R.id.share_to_weixin:
			case R.id.share_to_weixin_timeline:
				// Cancelling with interruption stops an earlier prepare from finishing and sharing
				// to the target that was tapped before.
				if (mSharePrepareTask != null && !mSharePrepareTask.isDone()) {
					mSharePrepareTask.cancel(true);
					mSharePrepareTask = null;
				}

				// The button id is handed to the controller and later decides, in doShare, which
				// share method receives the data.
				mSharePrepareTask = new SharePrepareController(v.getId())
						.execute(getApp().getSerialExecutor());
				// The panel closes right away rather than after the data is ready; failures are
				// reported by toast from the controller.
				mSharePanel.dismiss();
				break;

			case R.id.cancel:
				mSharePanel.dismiss();
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request codes used by the Tencent SDK for QQ / QZone sharing
		switch (requestCode) {
		case 10103:
		case 10104:
			Tencent.handleResultData(data, mTencentShareCallback);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the prepare task is cancelled here, so a running collect task may still report to
		// the fragment.
		if (mSharePrepareTask != null && !mSharePrepareTask.isDone()) {
			mSharePrepareTask.cancel(true);
			mSharePrepareTask = null;
		}
	}

	/**
	 * 弹出分享的面板
	 */
	protected void showSharePanel() {
		// Listeners are attached only when the dialog is first built, so every later call just
		// reshows the same dialog.
		if (mSharePanel == null) {
			mSharePanel = new Dialog(getActivity(), R.style.floatingDialog);
			mSharePanel.setContentView(R.layout.share_panel);
			Window dialogWindow = mSharePanel.getWindow();

			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			dialogWindow.setWindowAnimations(R.anim.pop_show);

			mSharePanel.findViewById(R.id.share_to_qq).setOnClickListener(
					mShareButtonClickListener);
			mSharePanel.findViewById(R.id.share_to_qzone).setOnClickListener(
					mShareButtonClickListener);

			mSharePanel.findViewById(R.id.share_to_weixin).setOnClickListener(
					mShareButtonClickListener);
			mSharePanel.findViewById(R.id.share_to_weixin_timeline)
					.setOnClickListener(mShareButtonClickListener);

			mSharePanel.findViewById(R.id.cancel).setOnClickListener(
					mShareButtonClickListener);
		}

		// Guards against calling show on a dialog that is already visible.
		if (!mSharePanel.isShowing()) {
			mSharePanel.show();
		}
	}

	/**
	 * 用来标记分享之前需要操作的内容，本方法在后台运行
	 * 
	 * @return 分享的数据内容
	 */
	protected abstract ShareObject getShareObject();

	/**
	 * 获得通用的分享回调处理，只负责提示分享成功
	 * @return IuiListener
	 */
	protected IUiListener getTencentShareCallback(){
		// Subclasses may override this to change the listener used by shareToQQ and shareToQZone;
		// onActivityResult still passes mTencentShareCallback directly.
		return mTencentShareCallback;
	}
	
	protected void shareToQQ(ShareObject so) {
		getApp().getTencentClient().shareToQQ(getActivity(),
				ShareUtil.buildShareArgsOfQQ(so), getTencentShareCallback());
	}

	protected void shareToQZone(ShareObject so) {
		getApp().getTencentClient().shareToQzone(getActivity(),
				ShareUtil.buildShareArgsOfQzone(so), getTencentShareCallback());
	}

	protected void shareToWeixin(ShareObject so) {
		getApp().getWeixinApi().sendReq(ShareUtil.buildShareArgsOfWeixin(so));
	}

	protected void shareToWeixinTimeline(ShareObject so) {
		// Timeline sharing reuses the Weixin request built for chat sharing and only changes its
		// scene field.
		SendMessageToWX.Req req = ShareUtil.buildShareArgsOfWeixin(so);
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		getApp().getWeixinApi().sendReq(req);
	}

	protected void addCollect(int kind, int id, View v) {
		// A pending add or delete is cancelled first, then the view is selected before the server
		// answers.
		if (mCollectTask != null && !mCollectTask.isDone()) {
			mCollectTask.cancel(true);
			mCollectTask = null;
		}
		v.setSelected(true);
		mCollectTask = new CollectAddTask(kind, id)
				.execute(getApp().getSerialExecutor());
	}

	protected void cancelCollect(int kind, int id, View v) {
		// The view is deselected before the delete call; onCancelCollectFailed selects it again if
		// the call throws.
		v.setSelected(false);
		mCollectTask = new CollectDeleteTask(kind, id)
				.execute(getApp().getSerialExecutor());
	}

	protected void onCancelCollectFailed(Exception e) {
		// Looks up R.id.collect in the fragment's view rather than the view passed to
		// cancelCollect, and does nothing once the view is gone.
		View v = getView() == null ? null : getView().findViewById(R.id.collect);
		if (v != null) {
			v.setSelected(true);
		}
	}

	protected void onAddCollectFailed(Exception e) {
		View v = getView() == null ? null : getView().findViewById(R.id.collect);
		if (v != null) {
			v.setSelected(false);
		}
	}

	/**
	 * Only onComplete gives feedback; errors and cancellation from the Tencent SDK are silently
	 * ignored.
	 */
	private IUiListener mTencentShareCallback = new IUiListener() {

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onComplete(Object resp) {
			Toast.makeText(getActivity(), R.string.share_success,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
		}
	};

	private class SharePrepareController extends AsyncController<ShareObject> {
		private int mShareType;

		public SharePrepareController(int shareType) {
			mShareType = shareType;
		}

		@Override
		public ShareObject doInBackground() throws Exception {
			return getShareObject();
		}

		@Override
		public void onSuccess(ShareObject result) {
			doShare(result);
		}

		@Override
		public void onError(Exception e) {
			Toast.makeText(getActivity(), "准备分享数据失败", Toast.LENGTH_SHORT)
					.show();
		}

		private void doShare(ShareObject so) {
			// A null share object, or an id matching none of the four cases, ends the flow without
			// sharing or any message.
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

	private class CollectAddTask extends AsyncController<Void> {
		private int mTargetKind;
		private int mTargetId;

		public CollectAddTask(int kind, int id) {
			mTargetKind = kind;
			mTargetId = id;
		}

		@Override
		public Void doInBackground() throws Exception {
			// The collection is recorded against the subject id of the current account together
			// with the target kind and id.
			getApp().getAccountApi().addCollection(getApp().getAccountInfo().getSubjectId(), mTargetKind, mTargetId);
			return null;
		}

		@Override
		public void onError(Exception e) {
			onAddCollectFailed(e);
		}

	}

	private class CollectDeleteTask extends AsyncController<Void> {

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

		@Override
		public void onError(Exception e) {
			onCancelCollectFailed(e);
		}

	}

}
