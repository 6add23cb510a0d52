/*
 * Shows a header fragment above a two-tab list. In view mode 1 the header is a user profile that
 * reports the loaded user through onUserLoaded; other modes use a Q&A header. Both tabs share one
 * ListView and swap adapters. The second tab uses messageAdapter, and the first uses
 * profileAdapter for a loaded user of type 1 and qaAdapter otherwise. Tapping a row opens
 * CommentActivity for that Topic, and setup runs only when not restarting.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.model.lc.Topic;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.fragment.ucenter.QAHeaderFragment;
import com.pelmetor.uda.ui.fragment.ucenter.UserLoadListener;
import com.pelmetor.uda.ui.fragment.ucenter.UserProfileFragment;

public class ProfileAndQAActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, UserLoadListener {

    /**
     * From the id extra; compared with the signed-in profile to decide whether the list starts
     * with qaAdapter.
     */
    int userId;
	private View profileTab;
	private View qaTab;
	private View profileIndicator;
	private View qaIndicator;
	private ListView listView;
	private TextView emptyText;
	private ProfileInfoAdapter profileAdapter;
	private ProfileQaAdapter messageAdapter;
	private QaListAdapter qaAdapter;
	/**
	 * 1 (default) builds UserProfileFragment, 2 also relabels both tabs, and any other value uses
	 * QAHeaderFragment with the layout's labels.
	 */
	private int viewMode;
	UserProfile currentUser;

	@Override
    protected void onBundleHandled(Bundle savedInstanceState, boolean restarting) {
        super.onBundleHandled(savedInstanceState, restarting);
        if (!restarting){
            enableListening();
            userId = getIntent().getIntExtra("id", 0);
            viewMode = getIntent().getIntExtra("arg_view_mode", 1);
            setContentView(R.layout.activity_profile_qa);
            if (savedInstanceState == null) {
				BaseFragment headerFragment;
				String fragmentTag;
				if (viewMode == 1) {
					headerFragment = UserProfileFragment.newInstance(userId);
					fragmentTag = "UserProfileFragment";
					UserProfileFragment upf = (UserProfileFragment) headerFragment;
					upf.setUserLoadListener(this);
				} else {
					headerFragment = QAHeaderFragment.newInstance();
					fragmentTag = "QAHeaderFragment";
				}
				getSupportFragmentManager().beginTransaction().add(R.id.header_container, headerFragment, fragmentTag)
						.commit();
            } else {
                // A restored fragment is a new instance, so the load listener has to be attached
                // again here.
                Object restoredHeader = getSupportFragmentManager().findFragmentByTag("UserProfileFragment");
                if (restoredHeader instanceof UserProfileFragment) {
                    ((UserProfileFragment) restoredHeader).setUserLoadListener(this);
                }
            }
            initViews();
        }
    }

	private void initViews() {
		listView = (ListView) findViewById(R.id.content_container_);
		messageAdapter = new ProfileQaAdapter(this, 20);
		qaAdapter = new QaListAdapter(this, 20);

		UserProfile profile = getApp().getUserProfile();
		// Until onUserLoaded runs, only a user viewing their own id gets an adapter. For anyone
		// else the list has no adapter, so emptyText is shown.
		if (profile != null && profile.getId() == userId) {
			listView.setAdapter(qaAdapter);
		}
		listView.setOnItemClickListener(this);

		emptyText = (TextView) findViewById(2131362158);
		listView.setEmptyView(emptyText);

		profileTab = findViewById(R.id.profitTextView);
		qaTab = findViewById(R.id.qaTextView);
		profileIndicator = findViewById(R.id.profitTabIndicator);
		qaIndicator = findViewById(R.id.qaTabIndicator);

		if (viewMode == 2) {
			((TextView) profileTab).setText(R.string.message);
			((TextView) qaTab).setText(R.string.college_tab_qa);
		}
		// The first tab starts selected, matching the adapter chosen above.
		profileTab.setSelected(true);
		profileTab.setOnClickListener(this);
		qaTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tap on the selected tab does nothing. A tap on the other tab flips selection,
		// indicators, adapter and empty text, so the branch depends only on which tab was selected
		// before.
		if (!v.isSelected()) {
			if (profileTab.isSelected()) {
				profileTab.setSelected(false);
				qaTab.setSelected(true);
				profileIndicator.setVisibility(View.INVISIBLE);
				qaIndicator.setVisibility(View.VISIBLE);
				listView.setAdapter(messageAdapter);
				emptyText.setText(R.string.no_message);
			} else {
				qaTab.setSelected(false);
				profileTab.setSelected(true);
				profileIndicator.setVisibility(View.VISIBLE);
				qaIndicator.setVisibility(View.INVISIBLE);
				// Example: if onUserLoaded saw user type 1, returning to the first tab shows
				// profileAdapter; with another type or no loaded user it shows qaAdapter.
				if (currentUser != null && currentUser.getUserType() == 1) {
					listView.setAdapter(profileAdapter);
				} else {
					listView.setAdapter(qaAdapter);
				}
				emptyText.setText(R.string.no_question);
			}
		}
	}

	@Override
	public void onUserLoaded(UserProfile user) {
		currentUser = user;
		// Only type 1 users get a profile adapter and a relabelled first tab. The adapter is shown
		// now only if the first tab is selected; otherwise onClick picks it up later.
		if (user.getUserType() == 1) {
			((TextView) profileTab).setText(2131427422);
			profileAdapter = new ProfileInfoAdapter(this);
			if (profileTab.isSelected()) {
				listView.setAdapter(profileAdapter);
			}
		} else {
			if (profileTab.isSelected()) {
				listView.setAdapter(qaAdapter);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows are cast to Topic, so every adapter set on this list must return Topic or null. A
		// null row is ignored.
		Topic item = (Topic) parent.getAdapter().getItem(position);
		if (item != null) {
			openComment(item);
		}
	}

	private void openComment(Topic qaItem) {
		Intent i = new Intent(this, CommentActivity.class);
		// CommentActivity receives only the topic id.
		i.putExtra("topic_id", qaItem.getId());
		startActivity(i);
	}
}
