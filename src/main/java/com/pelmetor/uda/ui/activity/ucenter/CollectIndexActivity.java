/*
 * Lists the user's collected items for one subject and one kind, with popups to switch either.
 * Subject and kind come from the intent (defaults 2 and 0) or from saved state, and are saved
 * again in onSaveInstanceState. Together they decide which fragment loadFragment puts into
 * content_container_. Picking a new subject or kind updates its label and replaces the fragment.
 * Each popup is created on first use and then reused.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.CollectKnowledgeFragment;
import com.pelmetor.uda.ui.fragment.ucenter.CollectQuestionFragment;
import com.pelmetor.uda.ui.fragment.ucenter.CollectTopicFragment;
import com.pelmetor.uda.ui.view.OnTypeSelectListener;
import com.pelmetor.uda.ui.view.SubjectPopup;
import com.pelmetor.uda.ui.view.SubjectSelectListener;
import com.pelmetor.uda.ui.view.TypeSelectPopupWindow;

public class CollectIndexActivity extends BaseActivity implements View.OnClickListener,
		OnTypeSelectListener, SubjectSelectListener {

	/**
	 * Subject whose collections are shown; 2 is the default and also selects the knowledge list in
	 * loadFragment.
	 */
	private int subjectId;
	/**
	 * 0 shows collected questions, 1 shows knowledge or topics, and other values add no fragment.
	 */
	private int collectKind;
	private TextView subjectText;
	private TextView kindText;
	private View anchorView;

	private SubjectPopup subjectPopup;
	private TypeSelectPopupWindow kindPopup;

	@Override
	protected void onBundleHandled(Bundle savedInstanceState, boolean restarting) {
		super.onBundleHandled(savedInstanceState, restarting);
		enableListening();
		if (!restarting) {
			if (savedInstanceState == null) {
				subjectId = getIntent().getIntExtra("_subject", 2);
				collectKind = getIntent().getIntExtra("_collect_kind", 0);
			} else {
				// Restored values take the place of the intent ones, so a selection changed by the
				// user survives recreation.
				subjectId = savedInstanceState.getInt("_subject");
				collectKind = savedInstanceState.getInt("_collect_kind");
			}
			setContentView(R.layout.activity_favorite_index);
			anchorView = findViewById(R.id.ancher);
			findViewById(R.id.iv_back).setOnClickListener(this);

			// The label starts with the name of the summary for the current subjectId.
			PracticeSummary summary = getApp().getDeviceStore().getPracticeSummary(subjectId);
			subjectText = (TextView) findViewById(R.id.subjectText);
			subjectText.setText(summary.getName());
			subjectText.setOnClickListener(this);
			kindText = (TextView) findViewById(R.id.kindText);
			kindText.setText(TypeSelectPopupWindow.typeName(collectKind));
			kindText.setOnClickListener(this);
			// After recreation the fragment manager restores the shown fragment, so it is loaded
			// only on first creation.
			if (savedInstanceState == null) {
				loadFragment();
			}
		}
	}

	protected void loadFragment() {
		Fragment fragment = null;
		// Example: kind 1 with subject 2 gives CollectKnowledgeFragment, and kind 1 with subject 3
		// gives CollectTopicFragment. Kind 2 leaves whatever fragment is already shown in place.
		if (collectKind == 0) {
			fragment = CollectQuestionFragment.newInstance(subjectId);
		}
		else if (collectKind == 1) {
			if (subjectId == 2) {
				fragment = CollectKnowledgeFragment.newInstance(subjectId);
			} else {
				fragment = CollectTopicFragment.newInstance(subjectId);
			}
		}
		if (fragment != null) {
			// replace drops the previous list instead of stacking a new one, and no back stack
			// entry is made.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_container_, fragment).commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("_subject", subjectId);
		outState.putInt("_collect_kind", collectKind);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.subjectText:
				showSubjectPicker();
				break;
			case R.id.kindText:
				showKindPicker();
				break;
		}
	}

	@Override
	public void onTypeSelected(int type) {
		collectKind = type;
		kindText.setText("类型：" + TypeSelectPopupWindow.typeName(type));
		loadFragment();
	}

	protected void showKindPicker() {
		if (kindPopup == null) {
			kindPopup = new TypeSelectPopupWindow(this);
			// The selection is seeded only when the popup is built. Later changes to collectKind
			// come from this popup through onTypeSelected, so it stays in step.
			kindPopup.setSelectedType(collectKind);
			kindPopup.setListener(this);
		}
		kindPopup.showBelow(anchorView);
	}

	protected void showSubjectPicker() {
		if (subjectPopup == null) {
			subjectPopup = new SubjectPopup(this);
			// Seeded once for the same reason; subjectId only changes through this popup's
			// onSubjectSelected.
			subjectPopup.setSelectedSubject(getApp().getDeviceStore().getPracticeSummary(subjectId));
			subjectPopup.setListener(this);
		}
		subjectPopup.showBelow(anchorView);
	}

	@Override
	public void onSubjectSelected(PracticeSummary summary) {
		// Example: choosing a summary with id 2 while collectKind is 1 switches to the knowledge
		// list.
		subjectId = summary.getId();
		subjectText.setText("科目：" + summary.getName());
		loadFragment();
	}
	
}
