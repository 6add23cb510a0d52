/*
 * Posts a question to a learning-circle group, optionally with one picture. Group id, picture Uri
 * and query id come from the arguments; once the activity is created the group list loads in the
 * background, and a match for the current group enables the title, which then opens GroupMenu to
 * switch groups. Tapping the picture opens a context menu for album or camera; the picked image
 * goes through QuestionAskCropActivity, which is given the temporary ask.jpg path, and the result
 * is shown. Submit trims the text and AskSubmitController uploads group, text, file and query id,
 * then finishes the activity with RESULT_OK.
 */
package com.pelmetor.uda.ui.fragment.lc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.circle.Category;
import com.pelmetor.uda.ui.activity.lc.QuestionAskCropActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

public class AskFragment extends BaseFragment implements OnClickListener {
	public static final String TAG = "AskFragment";

	@Override
	public String getName() {
		return TAG;
	}

	public static final String KEY_GROUP_ID = "group_id";
	public static final String KEY_SELECTED_IMG = "select_img";

	/**
	 * Menu ids and request codes share the values 1 and 2 but never meet: menu ids are read in
	 * onContextItemSelected, request codes in onActivityResult.
	 */
	protected static final int ID_MENU_FROM_ALBUM = 1;
	protected static final int ID_MENU_FROM_CAMERA = 2;
	protected static final int PICK_FROM_ALBUM = 1;
	protected static final int PICK_FROM_CAMERA = 2;
	protected static final int CROP_IMAGE = 3;

	private EditText mAskContentEt;
	private ImageView mSelectedPicIv;
	private GroupMenu mGroupMenu;
	private List<Category> mGroupList;

	/**
	 * Temporary ask.jpg Uri that the crop screen gets as its output path and that the submit task
	 * later reads as the upload file; null means no picture.
	 */
	private Uri mSelectedImageUri;
	private int mGroupId;
	/**
	 * Read from the "query_id" argument; getInt returns 0 when the key is absent, as with
	 * newInstance(int).
	 */
	private int mQueryId;
	private Future<?> mGroupLoadTask;
	private Future<?> mSubmitTask;

	public static Fragment newInstance(int groupId) {
		Fragment f = new AskFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_GROUP_ID, groupId);
		f.setArguments(args);
		return f;
	}

	public static Fragment newInstance(int groupId, Uri pic, int queryId) {
		Fragment f = newInstance(groupId, pic);
		// Adds the query id to the arguments built by the two-argument overload under the literal
		// "query_id" key.
		f.getArguments().putInt("query_id", queryId);
		return f;
	}

	public static Fragment newInstance(int groupId, Uri pic) {
		Fragment f = new AskFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_GROUP_ID, groupId);
		args.putParcelable(KEY_SELECTED_IMG, pic);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			mGroupId = getArguments().getInt(KEY_GROUP_ID);
			// The query id is read only from the arguments; the saved-state branch restores group
			// id and picture alone.
			mQueryId = getArguments().getInt("query_id");
			mSelectedImageUri = getArguments().getParcelable(KEY_SELECTED_IMG);
		} else {
			mGroupId = savedInstanceState.getInt(KEY_GROUP_ID);
			mSelectedImageUri = savedInstanceState
					.getParcelable(KEY_SELECTED_IMG);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_GROUP_ID, mGroupId);
		if (mSelectedImageUri != null) {
			outState.putParcelable(KEY_SELECTED_IMG, mSelectedImageUri);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.learn_circle_ask, container, false);
		mSelectedPicIv = (ImageView) v.findViewById(R.id.add_pic);
		// A null Uri simply leaves the image view without a picture.
		mSelectedPicIv.setImageURI(mSelectedImageUri);
		mSelectedPicIv.setOnClickListener(this);
		v.findViewById(R.id.submit).setOnClickListener(this);
		v.findViewById(R.id.title).setOnClickListener(this);
		v.findViewById(R.id.backup).setOnClickListener(this);
		// The title stays disabled until GroupListLoadController finds the current group in the
		// loaded list.
		v.findViewById(R.id.title).setEnabled(false);
		mAskContentEt = (EditText) v.findViewById(R.id.content);
		// Registering lets onClick open this menu with showContextMenu on a simple tap, not only
		// on a long press.
		registerForContextMenu(mSelectedPicIv);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mGroupLoadTask = new GroupListLoadController()
				.execute(getApp().getSerialExecutor());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mGroupLoadTask != null && !mGroupLoadTask.isDone()) {
			mGroupLoadTask.cancel(true);
			mGroupLoadTask = null;
		}
		if (mSubmitTask != null && !mSubmitTask.isDone()) {
			mSubmitTask.cancel(true);
			mSubmitTask = null;
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(Menu.NONE, ID_MENU_FROM_ALBUM, 0,
				R.string.select_from_album);
		menu.add(Menu.NONE, ID_MENU_FROM_CAMERA, 1,
				R.string.take_photo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ID_MENU_FROM_ALBUM:
			// The old Uri is cleared before a new pick; showCamera sets it again, and for the
			// album path showCrop does.
			mSelectedImageUri = null;
			showAlbum();
			break;

		case ID_MENU_FROM_CAMERA:
			mSelectedImageUri = null;
			showCamera();
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backup:
			getActivity().finish();
			break;
		case R.id.title:
			showGroupList();
			break;
		case R.id.submit:
			submitAskContent();
			break;
		case R.id.add_pic:
			mSelectedPicIv.showContextMenu();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed pickers and crops are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PICK_FROM_ALBUM:
				showCrop(data);
				break;
			case PICK_FROM_CAMERA:
				// The camera writes into the file whose Uri showCamera stored, so no result data
				// is needed; a null argument tells showCrop to crop that file.
				showCrop(null);
				break;
			case CROP_IMAGE:
				displaySelectedImage(data);
				break;
			}
		}
	}

	private void onGroupItemClick(View view) {
		// buildMenu gave each item view the id of its group, so the clicked view's id is the new
		// group id.
		mGroupId = view.getId();
		TextView x;
		for (Category group : mGroupList) {
			if (mGroupId == group.getId()) {
				x = (TextView) getView().findViewById(R.id.title);
				x.setText("学习圈-" + group.getName());
			}
		}

	}

	protected void showGroupList() {
		if (mGroupList == null) {
			return;
		}
		// The menu is built here only if the loader has not built one; with no list loaded a tap
		// on the title does nothing.
		if (mGroupMenu == null) {
			mGroupMenu = new GroupMenu();
			mGroupMenu.buildMenu(mGroupList);
		}
		mGroupMenu.show(getView().findViewById(R.id.header));
	}

	protected void showAlbum() {
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_FROM_ALBUM);
	}

	protected void showCamera() {
		File f;
		try {
			// The same file name is used every time, so each new picture overwrites the previous
			// one.
			f = new File(getApp().getStorage().getTmpDir(), "ask.jpg");
			mSelectedImageUri = Uri.fromFile(f);
		} catch (StorageException e) {
			Toast.makeText(getActivity(), "存储照片失败", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mSelectedImageUri);
		startActivityForResult(intent, PICK_FROM_CAMERA);
	}

	protected void showCrop(Intent pickData) {
		final Uri cropSourceUri;
		// Album picks crop from the picked content Uri into ask.jpg; camera shots use ask.jpg as
		// both source and target.
		if (pickData != null) {
			cropSourceUri = pickData.getData();
			File f;
			try {
				f = new File(getApp().getStorage().getTmpDir(), "ask.jpg");
				mSelectedImageUri = Uri.fromFile(f);
			} catch (StorageException e) {
				Toast.makeText(getActivity(), "存储照片失败", Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			cropSourceUri = mSelectedImageUri;
		}

		Intent intent = new Intent(getActivity(), QuestionAskCropActivity.class);
		intent.setData(cropSourceUri);
		// The crop screen receives a file path string, not a Uri, under EXTRA_OUTPUT.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mSelectedImageUri.getPath());
		startActivityForResult(intent, CROP_IMAGE);
	}

	protected void displaySelectedImage(Intent data) {
		// Clearing first makes ImageView reload, since setImageURI skips a Uri equal to the
		// current one and every crop result uses the same ask.jpg.
		mSelectedPicIv.setImageURI(null);
		mSelectedPicIv.setImageURI(data.getData());
	}

	protected void submitAskContent() {
		String content = mAskContentEt.getText().toString();
		// Trimming means text of only whitespace counts as empty and triggers the prompt.
		content = (content == null) ? "" : content.trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getActivity(), "请输入提问的内容", Toast.LENGTH_SHORT).show();
		} else if (mSubmitTask == null || mSubmitTask.isDone()) {
			mSubmitTask = new AskSubmitController(mGroupId, content,
					mSelectedImageUri).execute(getApp().getSerialExecutor());
		}
	}

	private class GroupListLoadController extends
			AsyncController<List<Category>> {

		@Override
		public List<Category> doInBackground() throws Exception {
			return getApp().getLearnCircleApi().getGroupList();
		}

		@Override
		public void onSuccess(List<Category> result) {
			mGroupList = result;
			TextView x;
			if (mGroupList == null || getView() == null) {
				return;
			}
			for (Category group : mGroupList) {
				// The title is enabled and shows the group name only when the current group id is
				// in the list; otherwise it stays disabled and unchanged.
				if (mGroupId == group.getId()) {
					x = (TextView) getView().findViewById(R.id.title);
					x.setEnabled(true);
					x.setText("学习圈-" + group.getName());
				}
			}
			// The loader always builds a fresh menu and marks the current group as selected in it.
			mGroupMenu = new GroupMenu();
			mGroupMenu.buildMenu(mGroupList);
			mGroupMenu.setSelection(mGroupId);
		}

		@Override
		public void onError(Exception e) {
			reportError(e);
		}

	}

	private class AskSubmitController extends AsyncController<Void> {
		private int mGroupId;
	private int mQueryId;
		private String mContent;
		private Uri mSelectedFileUri;

		public AskSubmitController(int groupId, String content,
				Uri selectedFileUri) {
			mGroupId = groupId;
			// The query id is copied when the task is created, so later changes to the fragment do
			// not affect it.
			mQueryId = AskFragment.this.mQueryId;
			mContent = content;
			mSelectedFileUri = selectedFileUri;
		}

		@Override
		public Void doInBackground() throws Exception {
			// With no picture the API receives a null file.
			File file = (mSelectedFileUri == null) ? null : new File(
					mSelectedFileUri.getPath());
			getApp().getLearnCircleApi().submitAskQuestion(mGroupId, mContent,
					file, mQueryId);
			return null;
		}

		@Override
		public void onStart() {
			showLoading();
		}

		@Override
		public void onSuccess(Void result) {
			Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
			// RESULT_OK lets the activity that opened this screen know a question was posted.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

		@Override
		public void onError(Exception e) {
			reportError(e);
		}

		@Override
		public void onFinished() {
			hideLoading();
		}

	}

	/**
	 * Popup with one TextView per group; it tracks the selected item so only one is highlighted,
	 * and reports clicks to onGroupItemClick.
	 */
	protected class GroupMenu implements OnClickListener {

		View mCurrSelected;
		View mRoot;
		PopupWindow mWin;

		@SuppressLint("InflateParams")
		void buildMenu(List<Category> groups) {

			final LayoutInflater inflater = LayoutInflater.from(getActivity());
			final View v = inflater.inflate(R.layout.pop_menu_learn_circle,
					null);
			mRoot = v;
			mWin = new PopupWindow(v, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			// A non-null background together with setOutsideTouchable lets a touch outside the
			// popup dismiss it.
			mWin.setBackgroundDrawable(new ColorDrawable(0));
			mWin.setOutsideTouchable(true);
			final ViewGroup root = (ViewGroup) v.findViewById(R.id.menu_holder);
			TextView item;
			// Each inflate appends to root, so child i is the item just added, provided
			// menu_holder starts empty; text and id come from mGroupList, which is the list passed
			// in at both call sites.
			for (int i = 0; i < groups.size(); i++) {
				inflater.inflate(R.layout.item_tab_menu, root, true);
				item = (TextView) root.getChildAt(i);
				item.setId(mGroupList.get(i).getId());
				item.setText(mGroupList.get(i).getName());
				item.setOnClickListener(this);
			}
		}

		void show(View anchor) {
			mWin.showAsDropDown(anchor);
		}

		void setSelection(int id) {
			if (mCurrSelected != null) {
				mCurrSelected.setSelected(false);
			}
			// If no item carries this id, nothing stays selected.
			mCurrSelected = mRoot.findViewById(id);
			if (mCurrSelected != null) {
				mCurrSelected.setSelected(true);
			}
		}

		@Override
		public void onClick(View v) {
			if (mCurrSelected != null) {
				mCurrSelected.setSelected(false);
			}
			mCurrSelected = v;
			mCurrSelected.setSelected(true);
			// The popup closes before onGroupItemClick updates mGroupId and the header title.
			mWin.dismiss();

			onGroupItemClick(v);
		}

	}
}
