/*
 * Pager adapter with one SectionDetailFragment per entry of activity.cardIds, and zero pages while
 * cardIds is null. It mirrors the live pages into activity.fragments by position. instantiateItem
 * records each fragment, whether FragmentPagerAdapter created it or reattached it, and destroyItem
 * removes it before the base class detaches it.
 */
package com.pelmetor.uda.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelmetor.uda.ui.fragment.schedule.SectionDetailFragment;

class SectionPagerAdapter extends FragmentPagerAdapter {
	final SectionPagerActivity activity;

	public SectionPagerAdapter(SectionPagerActivity sectionpageractivity, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		activity = sectionpageractivity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		activity.fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		if(activity.cardIds == null) {
			return 0;
		} else {
			return activity.cardIds.size();
		}
	}

	@Override
	public Fragment getItem(int position) {
		int id = ((Integer)activity.cardIds.get(position)).intValue();
		return SectionDetailFragment.newInstance(id);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SectionDetailFragment detailFragment = (SectionDetailFragment)super.instantiateItem(container, position);
		activity.fragments.put(position, detailFragment);
		return detailFragment;
	}

}
