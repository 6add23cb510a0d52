/*
 * Flush-mode (mode 0) result screen: it supplies the flush result layout, which must contain the
 * views the base class looks up, and the flush share title and summary; submission and binding
 * come from the base class.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;

public class PracticeResultFlushFragment extends PracticeResultFragment {

	@Override
	protected View onCreateResultView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.practice_flush_result, container, false);
		return v;
	}

	@Override
	protected int getMode() {
		// Matches case 0 in newInstance and selects flush mode for submission and data clearing.
		return 0;
	}

	@Override
	protected String getShareTitle() {
		return getString(R.string.share_practice_result_flush_title);
	}
	
	@Override
	protected String getShareSummary() {
		return getString(R.string.share_practice_result_flush_summary);
	}
}
