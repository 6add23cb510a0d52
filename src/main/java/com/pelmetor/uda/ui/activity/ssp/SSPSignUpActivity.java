/*
 * Collects the SSP sign-up form and submits it through SignUpTask on the app's task executor. The
 * form holds name, phone and QQ number, plus grade and school from the user profile. The screen is
 * built only when not restarting, and only for users who have a grade and are not yet XStudent.
 * Picking a school opens AreaSchoolSelectActivity with request 128 and rereads the school from the
 * profile on return. Success marks the profile XStudent and opens SSPSuccedActivity; onDestroy
 * cancels the pending request.
 */
package com.pelmetor.uda.ui.activity.ssp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.profile.Grade;
import com.pelmetor.uda.profile.School;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.rank.RankEntry;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.ucenter.AreaSchoolSelectActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class SSPSignUpActivity extends BaseActivity implements OnClickListener {

	/**
	 * Handle of the latest sign-up task, kept so onDestroy can cancel it; null until the first
	 * valid submit.
	 */
	private Future signUpFuture;

	@Override
	protected void onBundleHandled(Bundle savedInstanceState, boolean restarting) {
		super.onBundleHandled(savedInstanceState, restarting);
		if (restarting == false) {

			UserProfile profile = getApp().getUserProfile();
			Grade grade = profile.getGrade();
			// Without a grade, both the area label below and the grade id in submitForm would have
			// nothing to read, so the screen closes instead.
			if (grade == null || profile.isXStudent()) {
				finish();
				return;
			}

			setContentView(R.layout.activity_ssp_sign_up);
            nameInput = (EditText) findViewById(R.id.nameInput);
            phoneInput = (EditText) findViewById(R.id.phoneInput);
            // qqInput reads the view with id schoolInput; its text is sent as the QQ number.
            qqInput = (EditText) findViewById(R.id.schoolInput);
            areaText = (TextView) findViewById(R.id.areaInput);
            // The area label shows the grade name.
            areaText.setText(grade.getName());

            School school = profile.getSchool();
            schoolText = (TextView) findViewById(R.id.schoolText);
			schoolText.setOnClickListener(this);
            if (school != null) {
            	schoolText.setText(school.getName());
			} else {
				// Without a school the label is blank, and submitForm refuses to send until one is
				// chosen.
				schoolText.setText("");
			}
			findViewById(R.id.button1).setOnClickListener(this);
            findViewById(R.id.iv_back).setOnClickListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 128 matches openAreaSelect. The school is read from the profile rather than from the
		// result intent, and resultCode is not checked.
		case 128:
            School school = getApp().getUserProfile().getSchool();
            // If no school is set, the label keeps its previous text.
            if (school != null) {
            	schoolText.setText(school.getName());
			}
			break;
		}
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.schoolText:
			openAreaSelect();
			break;
		case R.id.button1:
			submitForm();
			break;
		case R.id.iv_back:
			finish();
			// finish only schedules the close, so nameInput is still attached and its window token
			// can hide the keyboard.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
			break;
		}
	}

	private void openAreaSelect() {
		Intent intent = new Intent(this, AreaSchoolSelectActivity.class);
		startActivityForResult(intent, 128);
	}

	private void submitForm() {
        // All three texts are trimmed, so whitespace-only input counts as empty.
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String qqNumber = qqInput.getText().toString().trim();
        School school = getApp().getUserProfile().getSchool();
        // Example: name "A", phone "  " and any QQ number; the phone trims to empty, so a toast is
        // shown and nothing is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(qqNumber) || school == null) {
			Toast.makeText(this, "请输入完整的信息", Toast.LENGTH_SHORT).show();
		} else {
			// 提交请求
			signUpRequest.setName(name);
            // RankEntry fields carry the form: position gets the grade id, score the school id,
            // avatar URL the phone and title the QQ number typed in qqInput.
            signUpRequest.setPosition(getApp().getUserProfile().getGrade().getGradeId());
            signUpRequest.setScore(getApp().getUserProfile().getSchool().getId());
			signUpRequest.setAvatarUrl(phone);
			signUpRequest.setTitle(qqNumber);
			// Each valid tap starts a new task and overwrites the previous future reference.
			signUpFuture = new SignUpTask(this).execute(getApp().getTaskExecutor());
		}

	}

	/**
	 * Called from SignUpTask.onSuccess. Setting the profile flag first means SSPRuleActivity will
	 * hide its button, and this screen closes itself if opened again.
	 */
	final void onSignUpSuccess() {
        getApp().getUserProfile().setXStudent(true);
		startActivity(new Intent(this, SSPSuccedActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancels the latest sign-up task, passing true, before the base class runs its own
		// teardown.
		AppUtils.cancelFuture(signUpFuture, true);
		signUpFuture = null;
		super.onDestroy();
	}

    private TextView schoolText;
    private EditText nameInput;
    private EditText phoneInput;

    private TextView areaText;

    private EditText qqInput;
    /**
     * Package-private so SignUpTask can read it. The same object is reused, and each submit
     * overwrites its five fields.
     */
    RankEntry signUpRequest = new RankEntry();

}
