/*
 * Styles the viewport's items as TextViews, alternating by index. On lock, after
 * PlanPagerFragment.applyViewportLock, even items get scale 1.0 and the primary color and odd
 * items get scale 0.75 and the secondary color. While scrolling, |fraction| blends them toward
 * each other's state, so at |fraction| 1 they have fully swapped. Color.rgb produces opaque
 * colors, so any alpha in the two text colors is dropped while scrolling.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.widget.ViewportLayout.OnViewportChangeListener;

class ViewportScaleListener implements OnViewportChangeListener
{
	ViewportScaleListener(PlanPagerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onViewportLock(View[] items)
	{
		PlanPagerFragment.applyViewportLock(fragment, items);

		for (int i = 0; i < items.length; i++)
		{
			TextView view = (TextView) items[i];
			if (i % 2 == 0)
			{
				ViewCompat.setScaleX(view, 1.0f);
				ViewCompat.setScaleY(view, 1.0f);
				view.setTextColor(fragment.primaryTextColor);
			}
			else
			{
				ViewCompat.setScaleX(view, 0.75f);
				ViewCompat.setScaleY(view, 0.75f);
				view.setTextColor(fragment.secondaryTextColor);
			}
		}
	}

	@Override
	public void onViewportScroll(View[] items, float fraction)
	{
		int primaryRed = Color.red(fragment.primaryTextColor);
		int primaryGreen = Color.green(fragment.primaryTextColor);
		int primaryBlue = Color.blue(fragment.primaryTextColor);

		int secondaryRed = Color.red(fragment.secondaryTextColor);
		int secondaryGreen = Color.green(fragment.secondaryTextColor);
		int secondaryBlue = Color.blue(fragment.secondaryTextColor);

		float absFraction = Math.abs(fraction);
		// Shifts each channel by its share of the difference: primary red 200, secondary red 100
		// and fraction 0.5 give a shift of 50, so both colors reach red 150.
		int primaryDecRed = (int) ((primaryRed - secondaryRed) * absFraction);
		int primaryDecGreen = (int) ((primaryGreen - secondaryGreen) * absFraction);
		int primaryDecBlue = (int) ((primaryBlue - secondaryBlue) * absFraction);

		int primaryColor =
			Color.rgb(primaryRed - primaryDecRed, primaryGreen - primaryDecGreen, primaryBlue -
				primaryDecBlue);
		int secondaryColor =
			Color.rgb(secondaryRed + primaryDecRed, secondaryGreen + primaryDecGreen,
				secondaryBlue + primaryDecBlue);

		for (int i = 0; i < items.length; i++)
		{
			TextView view = (TextView) items[i];
			if (i % 2 == 0)
			{
				view.setTextColor(primaryColor);
			}
			else
			{
				view.setTextColor(secondaryColor);
			}
		}

		// At fraction 0.5 the scale shift is 0.125, so even items shrink to 0.875 and odd items
		// grow to 0.875.
		float scale = Math.abs(0.25f * fraction);
		for (int i = 0; i < items.length; i++)
		{
			View view = items[i];
			if (i % 2 == 0)
			{
				ViewCompat.setScaleX(view, 1.0f - scale);
				ViewCompat.setScaleY(view, 1.0f - scale);
			}
			else
			{
				ViewCompat.setScaleX(view, 0.75f + scale);
				ViewCompat.setScaleY(view, 0.75f + scale);
			}
		}
	}

	final PlanPagerFragment fragment;

}
