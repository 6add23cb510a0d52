/*
 * Shows the SSP rules page in a web view fragment declared in the layout, pointed at the
 * url.api.ssp.introduce config URL. RuleWebListener hides the progress bar when loading completes.
 * Users already marked XStudent don't see the sign-up button. Others can tap it to open
 * SSPSignUpActivity, which also closes this screen.
 */
package com.pelmetor.uda.ui.activity.ssp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.WebViewFragment;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class SSPRuleActivity extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableListening();
		setContentView(R.layout.activity_ssp_rule);
		findViewById(R.id.iv_back).setOnClickListener(this);

		View signUp = findViewById(R.id.signUpNow);

        UserProfile profile = getApp().getUserProfile();
        if (profile.isXStudent()) {
			signUp.setVisibility(View.GONE);
		} else {
			signUp.setOnClickListener(this);
		}

		FragmentManager fm = getSupportFragmentManager();
		// The fragment comes from the layout, so this lookup only works after setContentView.
		WebViewFragment wvf = (WebViewFragment) fm.findFragmentById(R.id.ssp_rule_webview);
		wvf.setListener(new RuleWebListener(this));
		wvf.setUrl(getApp().getConfig("url.api.ssp.introduce"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.signUpNow:
			openSignUp();
			break;
		}
	}

	private void openSignUp() {
		Intent intent = new Intent(this, SSPSignUpActivity.class);
		startActivity(intent);
		// Closing here means back from the sign-up screen skips the rules page.
		finish();
	}

}
