/*
 * Shows a three-page swipeable introduction, each page an IntroductionFragment told its position
 * and the page count.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelmetor.uda.ui.fragment.IntroductionFragment;

public class InstructionActivity extends BaseActivity {

	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPager = new ViewPager(this);
		// The pager is built in code and has no id of its own, but the fragment adapter places its
		// pages in the container by id, so one must be set.
		mPager.setId(android.R.id.widget_frame);
		mPager.setAdapter(new InstructionAdapter(getSupportFragmentManager()));
		setContentView(mPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private class InstructionAdapter extends FragmentPagerAdapter {

		public InstructionAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return IntroductionFragment.newInstance(position, getCount());
		}

		@Override
		public int getCount() {
			// This fixed page count is also passed to every page through getItem.
			return 3;
		}

	}

}
