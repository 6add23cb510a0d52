/*
 * Receives calls from page JavaScript through execute, which WebViewFragment exposes as UdaNative.
 * execute dispatches on the action name, parses data as JSON for actions that need it, and does
 * native work on the activity from setActivity: starting screens, sharing, toasts, loading dialogs
 * or closing. Any exception, including unknown actions and malformed JSON, becomes a short toast
 * with its message.
 */
package com.pelmetor.uda.component.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.share.Identifiable;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.UCoinAnimateActivity;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;
import com.pelmetor.uda.ui.activity.ssp.SSPRuleActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;

import org.json.JSONObject;

public class UdaJSBridge {

	/**
	 * Must be set before execute runs actions that start screens or finish the activity.
	 */
	private Activity activity;

	protected Activity getActivity() {
		return activity;
	}

	/**
	 * Opens the question screen for the current account's subject with mode 5 and the given
	 * practice type, which gotoNativePage takes from special_id.
	 */
	protected void startPractice(int practiceType) {
		Intent intent = new Intent(getActivity(), QuestionInitActivity.class);
		intent.putExtra("_subject", App.getInstance().getAccountInfo().getSubjectId());
		intent.putExtra("_practice_mode", 5);
		intent.putExtra("_practice_type", practiceType);
		getActivity().startActivity(intent);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Null JSON is ignored; otherwise the object is wrapped in a JsonShareContentProvider, which
	 * builds the share content.
	 */
	protected void share(JSONObject object) {
		if (object != null) {
			Identifiable shareContent = new JsonShareContentProvider(this,
					object);
			ShareHelper.share(getActivity(), shareContent,
					ShareHelper.getCallback());
		}
	}

	protected void closeActivity() {
		getActivity().finish();
	}

	protected void openProfile(int userId) {
		Intent intent = new Intent(getActivity(), ProfileAndQAActivity.class);
		intent.putExtra("id", userId);
		getActivity().startActivity(intent);
	}

	protected void gotoNativePage(JSONObject object) {
		// optInt gives 0 when page_id is missing or not numeric, so such calls reach the default
		// branch and do nothing; e.g. {"page_id":3,"user_id":7} opens profile 7.
		final int pageId = object.optInt("page_id");
		switch (pageId) {
		case 1:
			openHomePage();
			break;
		case 2:
			int specialId = object.optInt("special_id");
			startPractice(specialId);
			break;
		case 3:
			int userId = object.optInt("user_id");
			openProfile(userId);
			break;
		case 4:
			openSSPRule();
			break;
		default:
			break;
		}
	}

	protected void openHomePage() {
	}

	protected void showUCoin(JSONObject object) {
		int count = object.optInt("count");
		Intent intent  = new Intent(getActivity(), UCoinAnimateActivity.class);
		intent.putExtra("count", count);
		getActivity().startActivity(intent);
	}
	
	/**
	 * Loading dialogs exist only on BaseActivity; on other activities showing and hiding are
	 * skipped.
	 */
	protected void hideProgressDialog() {
		Activity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity)activity).hideLoading();
		}
	}
	
	protected void showToast(JSONObject object) {
		String str = object.optString("message");
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	}
	
	protected void openSSPRule() {
		Intent intent = new Intent(getActivity(), SSPRuleActivity.class);
		getActivity().startActivity(intent);
	}

	protected void showProgressDialog(JSONObject object) {
		Activity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity)activity).showLoadingDialog(object.optString("message"));
		}
	}

	@JavascriptInterface
	public void execute(String action, String data) {
		// JSONException from malformed data and the NoSuchMethodException for unknown actions both
		// reach the catch below, so exceptions do not propagate back to the page.
		try {
			if ("share".equals(action)) {
				JSONObject object = new JSONObject(data);
				share(object);
			} else if ("update_ucoin".equals(action)) {
				// Accepted but ignored.
			} else if ("showUCoin".equals(action)) {
				JSONObject object = new JSONObject(data);
				showUCoin(object);
			} else if ("close".equals(action)) {
				closeActivity();
			} else if ("gotoNativePage".equals(action)) {
				JSONObject object = new JSONObject(data);
				gotoNativePage(object);
			} else if ("showToast".equals(action)) {
				JSONObject object = new JSONObject(data);
				showToast(object);
			} else if ("showProgressDialog".equals(action)) {
				JSONObject object = new JSONObject(data);
				showProgressDialog(object);
			} else if ("hideProgressDialog".equals(action)) {
				hideProgressDialog();
			} else {
				throw new NoSuchMethodException("该版本不支持此方法，请升级优答到最新版本");
			}
		} catch (Exception e) {
			// For an unknown action, the toast text is the message of the NoSuchMethodException
			// thrown above.
			Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}
