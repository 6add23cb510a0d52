/*
 * Lists learning-circle topics in a paged, pull-to-refresh list for one group. From the list the
 * user can switch group, ask a question, reply, open comments, view an image or open an author's
 * profile. onActivityCreated loads the group list on the serial executor. onGroupReady then stores
 * the groups, sets the title and builds the popup GroupMenu; until that runs, showGroupList does
 * nothing. The chosen group lives in the KEY_LEARN_CIRCLE_GROUP_LAST preference: onGroupItemClick
 * writes it and TopicAdapter.loadData reads it, so the reload that follows a write fetches the new
 * group. A RESULT_OK from reply or ask also reloads the list.
 */
package com.pelmetor.uda.ui.fragment.lc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.PullRefreshLayout.OnRefreshListener;
import com.pelmetor.uda.Preferences;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.component.storage.PaginationAdapter;
import com.pelmetor.uda.component.storage.PaginationAdapter.OnReloadFinishListener;
import com.pelmetor.uda.model.lc.Author;
import com.pelmetor.uda.model.circle.Category;
import com.pelmetor.uda.model.lc.Photo;
import com.pelmetor.uda.model.lc.Topic;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;
import com.pelmetor.uda.ui.activity.lc.AskActivity;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.activity.lc.ReplyActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.Utils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class TopicFragment extends BaseFragment implements OnClickListener, OnItemClickListener {

	@Override
	public String getName() {
		return TAG;
	}

	public static final String TAG = "TopicFragment";

	/**
	 * Passed to TopicAdapter as its loading unit size.
	 */
	static final int LOADING_PAGE_SIZE = 20;

	/**
	 * Request codes for reply and ask; onActivityResult does not look at them.
	 */
	static final int REQ_REPLY = 0;
	static final int REQ_ASK = 1;

	private ListView mTopicListView;

	private TopicAdapter mAdapter;

	private PullRefreshLayout mRefresher;
	private Future<?> mGroupLoadTask;

	private List<Category> mGroupList;
	private GroupMenu mGroupMenu;
	private View mMenuAnchor;

	/**
	 * The finish callback passed to reload is what turns the pull-to-refresh indicator off again.
	 */
	private OnRefreshListener mRefreshListener = new OnRefreshListener() {

		@Override
		public void onRefresh() {
			if (mAdapter != null) {
				mAdapter.reload(new OnReloadFinishListener() {

					@Override
					public void onReloadFinish() {
						mRefresher.setRefreshing(false);
					}
				});
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.learn_circle_home, container, false);
		v.findViewById(R.id.ask).setOnClickListener(this);
		v.findViewById(R.id.title).setOnClickListener(this);

		mRefresher = (PullRefreshLayout) v.findViewById(R.id.refresher);
		mTopicListView = (ListView) v.findViewById(R.id.content);
		mTopicListView.setOnItemClickListener(this);
		mRefresher.setOnRefreshListener(mRefreshListener);

		mMenuAnchor = v.findViewById(R.id.header);
		mAdapter = new TopicAdapter(LOADING_PAGE_SIZE);
		mTopicListView.setAdapter(mAdapter);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The Future is kept so onDestroy can cancel an unfinished group load.
		mGroupLoadTask = new GroupListLoadController().execute(getApp().getSerialExecutor());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels an unfinished group load and lets the adapter release its own loading.
		if (mGroupLoadTask != null && !mGroupLoadTask.isDone()) {
			mGroupLoadTask.cancel(true);
			mGroupLoadTask = null;
		}

		if (mAdapter != null) {
			mAdapter.destroy();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result reloads the list from the start, whichever request returned it; null is
		// passed because no refresh indicator needs stopping.
		if (resultCode == Activity.RESULT_OK) {
			mAdapter.reload(null);
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
			showGroupList();
			break;
		case R.id.ask:
			showAsk();
			break;

		// Any other view that uses this listener is handled as a group item, because GroupMenu
		// gives its items the group ids as view ids.
		default:
			onGroupItemClick(v);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's adapter, so position maps straight to a Topic.
		Topic topic = (Topic) parent.getAdapter().getItem(position);
		viewComment(topic);
	}

	private void onGroupItemClick(View v) {
		// The view id is the group id. Example: tapping group 7 while 3 is stored saves 7, sets
		// the title to that group's name and reloads; tapping 7 again changes nothing.
		int id = v.getId();
		int currId = getApp().getPreferences().getInt(Preferences.KEY_LEARN_CIRCLE_GROUP_LAST);
		if (currId != id) {
			getApp().getPreferences().setInt(Preferences.KEY_LEARN_CIRCLE_GROUP_LAST, id);
			for (Category group : mGroupList) {
				if (group.getId() == id) {
					((TextView) getView().findViewById(R.id.title)).setText("学习圈-" + group.getName());
				}
			}

			// 重新加载
			mAdapter.reload(null);
		}
	}

	protected void showGroupList() {
		// Both stay null until onGroupReady has received a group list.
		if (mGroupList == null || mGroupMenu == null) {
			return;
		}

		mGroupMenu.show(mMenuAnchor);
	}

	private void viewComment(Topic item) {
		Intent i = new Intent(getActivity(), CommentActivity.class);
		i.putExtra("topic_id", item.getId());
		startActivity(i);
	}

	private void viewImage(String path) {
		Intent i = new Intent(getActivity(), ImageViewerActivity.class);
		i.putExtra("arg_pic_uri", path);
		startActivity(i);
	}

	private void reply(Topic item) {
		Intent i = new Intent(getActivity(), ReplyActivity.class);
		// The topic goes in its string form under ReplyFragment's topic key, which ReplyFragment
		// parses back with new Topic(json).
		i.putExtra(ReplyFragment.ARG_TOPIC_JSON, item.toString());
		startActivityForResult(i, REQ_REPLY);
	}

	protected void showAsk() {
		// Without a user profile the tap does nothing.
		UserProfile user = getApp().getUserProfile();
		if (user != null) {
			Intent i = new Intent(getActivity(), AskActivity.class);
			// When no group has been stored yet, the account's subject id is used as the group;
			// loadData and onGroupReady use the same default.
			int prevGroupId = getApp().getPreferences().getInt(Preferences.KEY_LEARN_CIRCLE_GROUP_LAST,
					getApp().getAccountInfo().getSubjectId());
			i.putExtra("group_id", prevGroupId);
			startActivityForResult(i, REQ_ASK);
		}
	}

	@SuppressLint("InflateParams")
	private void onGroupReady(List<Category> groups) {
		UserProfile user = getApp().getUserProfile();
		// Without a user or a view, the groups are dropped and the menu is never built.
		if (user == null || getView() == null) {
			return;
		}

		mGroupList = groups;

		// Same stored-or-subject-id rule as loadData, so the title matches the group whose topics
		// are loaded.
		int currentGroupId = getApp().getPreferences().getInt(Preferences.KEY_LEARN_CIRCLE_GROUP_LAST,
				getApp().getAccountInfo().getSubjectId());
		for (Category group : mGroupList) {
			if (currentGroupId == group.getId()) {
				((TextView) getView().findViewById(R.id.title)).setText("学习圈-" + group.getName());
			}
		}

		// The menu is built only here, after mGroupList is set, and its item for the current group
		// is marked selected.
		mGroupMenu = new GroupMenu();
		mGroupMenu.buildMenu(mGroupList);
		mGroupMenu.setSelection(currentGroupId);
	}

	protected boolean isTargetInflated() {
		return true;
	}

	/**
	 * Returns the ask button's screen position plus its padding, two zeros, the ask icon, a
	 * bottom-right gravity and the tip drawable. getView must be non-null, and the coordinates are
	 * only meaningful once the button has been laid out.
	 */
	protected int[] getMasks() {
		int[] location = new int[2];
		View v = getView().findViewById(R.id.ask);
		v.getLocationOnScreen(location);
		int[] masks = new int[] { location[0] + v.getPaddingLeft(), location[1] + v.getPaddingTop(), 0, 0,
				R.drawable.ic_ask, Gravity.BOTTOM | Gravity.RIGHT, R.drawable.mask_tip_ask };
		return masks;
	}

	protected class GroupMenu implements OnClickListener {

		View mRoot;
		PopupWindow mWin;
		View mCurrSelected;

		@SuppressLint("InflateParams")
		void buildMenu(List<Category> groups) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View v = inflater.inflate(R.layout.pop_menu_learn_circle, null);
			mRoot = v;
			// Focusable popup; the background drawable, even a transparent one, lets a touch
			// outside dismiss it.
			mWin = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mWin.setOutsideTouchable(true);

			ViewGroup root = (ViewGroup) v.findViewById(R.id.menu_holder);
			for (int i = 0; i < groups.size(); i++) {
				inflater.inflate(R.layout.item_tab_menu, root, true);
				TextView item = (TextView) root.getChildAt(i);
				item.setId(mGroupList.get(i).getId());
				item.setText(mGroupList.get(i).getName());
				item.setOnClickListener(this);
			}
		}

		void show(View anchor) {
			mWin.showAsDropDown(anchor);
		}

		/**
		 * Clears the previous mark first. If no item has this id, for example a default subject id
		 * that is not among the groups, nothing stays selected.
		 */
		void setSelection(int id) {
			if (mCurrSelected != null) {
				mCurrSelected.setSelected(false);
			}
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
			mWin.dismiss();
			onGroupItemClick(v);
		}
	}
	
	/**
	 * Opens the profile screen for the user id captured when the row was bound.
	 */
	private class ViewProfileClickedListener implements OnClickListener {
		
		private int mUserId;
		public ViewProfileClickedListener(int userId) {
			mUserId = userId;
		}
		@Override
		public void onClick(View v) {
			Intent i = new Intent(getActivity(), ProfileAndQAActivity.class);
			i.putExtra("id", mUserId);
			startActivity(i);
		}
	}

	protected class TopicAdapter extends PaginationAdapter<Topic> {

		TextView loading;

		/**
		 * Read when the adapter is built in onCreateView, while the fragment is attached and
		 * getResources works.
		 */
		String[] formatStrs = getResources().getStringArray(R.array.datetime_rule_txt);

		public TopicAdapter(int loadingUnitSize) {
			super(loadingUnitSize);
		}

		/**
		 * Runs only for freshly inflated rows; recycled rows keep the holder already set as their
		 * tag.
		 */
		void intoHolder(View v) {
			ViewHolder holder = new ViewHolder();
			holder.avator = (ImageView) v.findViewById(R.id.avator);
			holder.indicator = (ImageView) v.findViewById(R.id.indicator);
			holder.img = (ImageView) v.findViewById(R.id.img);
			holder.nick = (TextView) v.findViewById(R.id.nick);
			holder.userBox = v.findViewById(R.id.user_box);
			holder.school = (TextView) v.findViewById(R.id.school);
			holder.timer = (TextView) v.findViewById(R.id.timer);
			holder.content = (TextView) v.findViewById(R.id.body);
			holder.comments = (TextView) v.findViewById(R.id.comment);
			holder.commentHolder = v.findViewById(R.id.comment_holder);
			holder.replyHolder = v.findViewById(R.id.reply_holder);

			v.setTag(holder);
		}

		void bindView(View v, int position) {
			final Topic topic = getData(position);
			ViewHolder holder = (ViewHolder) v.getTag();
			Author author = topic.getAuthor();
			OnClickListener viewProfileListener = new ViewProfileClickedListener(author.getId());

			getApp().getImageLoader().displayImage(author.getAvatorPath(), holder.avator);
			holder.avator.setOnClickListener(viewProfileListener);
			holder.nick.setText(author.getUserName());
			// Gender 1 shows the male icon, 2 the female icon, and any other value clears the icon
			// so a recycled row keeps no stale one.
			if (author.getGender() == 1) {
				holder.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
			} else if (author.getGender() == 2) {
				holder.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
			} else {
				holder.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			
			// Resetting to an empty string stops a recycled row from showing the previous author's
			// school.
			if (author.getSchool() != null) {
				holder.school.setText(author.getSchool().getName());
			} else {
				holder.school.setText("");
			}
			
			holder.timer.setText(Utils.getTimeDisplatText(topic.getCreateTime(), formatStrs));
			holder.content.setText(topic.getBody());

			holder.comments.setText(new StringBuilder().append(topic.getCommentCount()).append("回答").toString());
			
			// The optimal-comment tag wins when both flags are set; the indicator is hidden only
			// when neither is set.
			holder.indicator.setVisibility(View.VISIBLE);
			if (topic.isHasOptimalComment()) {
				holder.indicator.setImageResource(R.drawable.tag_has_best_answer);
			} else if (topic.isHasTeacherComment()) {
				holder.indicator.setImageResource(R.drawable.tag_answerd_by_teacher);
			} else {
				holder.indicator.setVisibility(View.INVISIBLE);
			}

			// Fresh listeners on each bind capture this row's topic, replacing those a recycled
			// row had.
			holder.commentHolder.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					viewComment(topic);
				}
			});

			final List<Photo> photos = topic.getPhotos();
			// Only the first photo is shown; tapping it opens that URL in the image viewer.
			if (photos == null || photos.size() == 0) {
				holder.img.setVisibility(View.GONE);
			} else {
				holder.img.setVisibility(View.VISIBLE);
				final String path = photos.get(0).getUrl();
				getApp().getImageLoader().displayImage(path, holder.img, getApp().getDefaultDisplayOptions());
				holder.img.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						viewImage(path);
					}
				});
			}

			holder.replyHolder.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					reply(topic);
				}
			});
		}

		class ViewHolder {
			ImageView avator;
			ImageView indicator;
			TextView nick;
			View userBox;
			TextView school;
			TextView timer;
			TextView content;
			TextView comments;
			ImageView img;
			View commentHolder;
			View replyHolder;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		protected List<Topic> loadData(int offset, int size) throws Exception {
			UserProfile user = getApp().getUserProfile();
			if (user == null) {
				return null;
			}

			int currGroupId = getApp().getPreferences().getInt(Preferences.KEY_LEARN_CIRCLE_GROUP_LAST,
					getApp().getAccountInfo().getSubjectId());
			return getApp().getLearnCircleApi().getTopics(currGroupId, offset, size);
		}

		@Override
		protected ExecutorService getLoadTaskExecutorService() {
			// The serial executor must really be an ExecutorService, or this cast throws.
			return (ExecutorService) getApp().getSerialExecutor();
		}

		@Override
		protected View getLoadingView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false);
			}

			loading = (TextView) v;
			loading.setText(R.string.loading);
			return v;
		}

		@Override
		protected View getDataView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(getActivity()).inflate(R.layout.learn_circle_home_item, parent, false);
				intoHolder(v);
			}
			bindView(v, position);
			return v;
		}

		@Override
		protected void onError(Exception ex) {
			reportError(ex);
			loading.setText(R.string.load_failed);
		}
	}

	/**
	 * A null result is ignored, so the groups, title and menu stay unset and the title tap keeps
	 * doing nothing.
	 */
	private class GroupListLoadController extends AsyncController<List<Category>> {

		@Override
		public List<Category> doInBackground() throws Exception {
			return getApp().getLearnCircleApi().getGroupList();
		}

		@Override
		public void onSuccess(List<Category> result) {
			if (result != null) {
				onGroupReady(result);
			}
		}

		@Override
		public void onError(Exception e) {
			reportError(e);
		}
	}
}
