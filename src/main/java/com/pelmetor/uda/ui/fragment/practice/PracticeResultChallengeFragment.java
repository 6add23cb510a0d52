/*
 * Challenge-mode (mode 1) variant of the practice result screen. It adds a non-cancelable overlay
 * dialog with stars, the XP gained and, when present, a grid of QQ-ranked users, plus a button
 * that opens the ranking screen. Its onBindResultView fills and shows the overlay before handing
 * the result to the base class, which binds the shared statistics. The overlay is built once per
 * view lifetime and closed only by its report button or when the view is destroyed.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.practice.PracticeChallengeResult;
import com.pelmetor.uda.model.practice.PracticeResult;
import com.pelmetor.uda.model.ucenter.CapUser;
import com.pelmetor.uda.model.ucenter.RankUser;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;
import com.pelmetor.uda.ui.view.question.StarView;

import java.util.List;

public class PracticeResultChallengeFragment extends PracticeResultFragment {

	/**
	 * Created lazily by getCompleteOverlay and set back to null in onDestroyView, so each new view
	 * builds a dialog for the current activity.
	 */
	private Dialog mCompleteOverlay;
	
	/**
	 * Shared by the leading-board button in the result layout and the report button inside the
	 * overlay, told apart by view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_leading_board:
				 showRanking();
				break;
			case R.id.view_challenge_report:
				dismissOverlay();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected int getMode() {
		// Passed by the base class to the answer-submission API and to the practice data clearing,
		// and matches case 1 in newInstance.
		return 1;
	}

	@Override
	protected View onCreateResultView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.practice_challenge_result,
				container, false);
		return v;
	}
	
	@Override
	protected void onBindResultView(PracticeResult result) {
		
		// The base class fetches the result with this mode, so the result is expected to be a
		// PracticeChallengeResult; any other type fails this cast.
		PracticeChallengeResult practiceResult = (PracticeChallengeResult) result;
		
		getView().findViewById(R.id.view_leading_board).setOnClickListener(mOnClickListener);
		
		// Reuses the dialog already built for this view if there is one, so binding again does not
		// stack a second overlay.
		Dialog infoDialog = getCompleteOverlay();
		
		StarView starView = (StarView) infoDialog.findViewById(R.id.stars);
		starView.setCount(practiceResult.getStarCount());
		
		TextView xpView = (TextView) infoDialog.findViewById(R.id.xp);
		xpView.setText("XP +" + practiceResult.getXPIncrease());
		
		View notQQLoginTip = infoDialog.findViewById(R.id.not_qq_login);
		GridView qqRankList = (GridView) infoDialog.findViewById(R.id.qq_rank_user_list);
		
		// Without a QQ rank the not-logged-in tip keeps its layout visibility and the grid gets no
		// adapter.
		if (practiceResult.hasQQRank()) {
			notQQLoginTip.setVisibility(View.INVISIBLE);
			displayQQRankUser(qqRankList,practiceResult);
		}
		// The overlay is shown before super binds the result layout underneath it.
		infoDialog.show();
		
		super.onBindResultView(result);
	}

	protected void showRanking() {
		Intent intent = new Intent(getActivity(), UCenterActivity.class);
		// Opens the user center in the start type given by this fixed code.
		intent.putExtra("arg_start_type", 5);
		startActivity(intent);
	}

	protected void displayQQRankUser(GridView rankUserGridView,
			PracticeChallengeResult result) {
		rankUserGridView.setAdapter(new QQRankUserAdapter(result.getQQRankUserList()));
	}

	@Override
	protected String getShareTitle() {
		return getString(R.string.share_practice_result_challenge_title);
	}
	
	@Override
	protected String getShareSummary() {
		return getString(R.string.share_practice_result_challenge_summary);
	}
	
	protected Dialog getCompleteOverlay(){
		if(mCompleteOverlay == null){
			mCompleteOverlay = new Dialog(getActivity(), R.style.floatingDialog);
			mCompleteOverlay.setContentView(R.layout.practice_challenge_result_overlay);
			// With cancel disabled, back or an outside tap does not close the overlay; only the
			// report button (via dismissOverlay) or onDestroyView does.
			mCompleteOverlay.setCancelable(false);
			mCompleteOverlay.findViewById(R.id.view_challenge_report).setOnClickListener(mOnClickListener);
		}
		return mCompleteOverlay;
	}
	
	/**
	 * Safe to call before the dialog exists or after it has been closed, because both null and
	 * not-showing are checked.
	 */
	protected void dismissOverlay(){
		if(mCompleteOverlay != null && mCompleteOverlay.isShowing()){
			mCompleteOverlay.dismiss();
		}
	}
	
	@Override
	public void onDestroyView() {
		dismissOverlay();
		// The dialog belongs to the old activity context, so the reference is dropped and
		// getCompleteOverlay rebuilds it next time.
		mCompleteOverlay = null;
		super.onDestroyView();
	}
	
	/**
	 * Feeds the overlay grid from the result's QQ rank list; a null list is treated as empty.
	 */
	private class QQRankUserAdapter extends BaseAdapter{

		private List<RankUser> mUserList;
		
		public QQRankUserAdapter(List<RankUser> userList){
			mUserList = userList;
		}
		
		public RankUser getData(int position) {
			return ((RankUser) getItem(position));
		}

		@Override
		public int getCount() {
			return mUserList == null ? 0 : mUserList.size();
		}

		@Override
		public boolean hasStableIds() {
			// Item ids come from each RankUser's own id, so they do not depend on position.
			return true;
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the end return null instead of throwing.
			return mUserList != null && mUserList.size() > position ?
					mUserList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			RankUser user = getData(position);
			// A position with no user gets id 0.
			return user == null ? 0 : user.getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).
						inflate(R.layout.practice_challenge_result_overlay_rank_item, 
								parent, false);
			}
			
			RankUser user = getData(position);
			
			ImageView avatorView = (ImageView) convertView.findViewById(R.id.avator);
			getApp().getImageLoader().displayImage(user.getAvatorPath(), avatorView);
			TextView usernameView = (TextView) convertView.findViewById(R.id.username);
			usernameView.setText(user.getUserName());
			
			TextView rankView = (TextView) convertView.findViewById(R.id.rank_num);
			// The int rank is turned into its decimal text, e.g. 3 becomes "3".
			rankView.setText(new StringBuilder().append(user.getRank()).toString());
			
			// Only CapUser entries carry a capability, so other users leave that text view
			// untouched.
			if(user instanceof CapUser){
				TextView capabilityView = (TextView) convertView.findViewById(R.id.capibility);
				capabilityView.setText(new StringBuilder().append(((CapUser)user).getCapability()).toString());
			}
			
			return convertView;
		}
	}
}
