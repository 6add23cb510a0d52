/*
 * Pager adapter for the introduction screen with a fixed two pages. Each page is an
 * IntroductionFragment given its position and the total count, so the two calls are (0, 2) and (1,
 * 2).
 */
package com.pelmetor.uda.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmetor.uda.ui.fragment.IntroductionFragment;

class IntroPagerAdapter extends FragmentPagerAdapter {
	final IntroductionActivity activity;

	public IntroPagerAdapter(IntroductionActivity introductionactivity, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		activity = introductionactivity;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		return IntroductionFragment.newInstance(position, getCount());
	}
}
