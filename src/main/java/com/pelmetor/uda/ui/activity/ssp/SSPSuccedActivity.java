/*
 * Confirms a finished SSP sign-up. Back closes it, one button opens SSPProgressActivity and closes
 * this screen, and button2 starts sharing. Sharing goes through ShareHelper with this activity as
 * the Identifiable source. Its getShareInfo builds the title and text from string resources and
 * the URL from the url.api.ssp.introduce config. Activity results are passed back to ShareHelper
 * with the same callback.
 */
package com.pelmetor.uda.ui.activity.ssp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.Identifiable;
import com.pelmetor.uda.component.share.ShareContent2;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class SSPSuccedActivity extends BaseActivity implements OnClickListener, Identifiable {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ssp_success);
		findViewById(R.id.iv_back).setOnClickListener(this);
		// The same raw id is matched in onClick; the two must stay equal.
		findViewById(2131362089).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case 2131362089:
			openProgress();
			break;
		case R.id.button2:
			// 分享结果
			shareResult();
			break;
		}
	}

	private void openProgress() {
		startActivity(new Intent(this, SSPProgressActivity.class));
		finish();
	}

	private void shareResult() {
        ShareHelper.share(this, this, ShareHelper.getCallback());
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, and ShareHelper decides from
        // requestCode.
        ShareHelper.handleResult(data, requestCode, ShareHelper.getCallback());
    }

    @Override
	public ShareContent getShareInfo() {
		// A fresh content object is built on each call.
		ShareContent2 shareContent = new ShareContent2();
        shareContent.setTitle(App.getInstance().getString(R.string.ssp_share_title));
        shareContent.setDescription(App.getInstance().getString(R.string.ssp_share_text));
        shareContent.setUrl(App.getInstance().getConfig("url.api.ssp.introduce"));

		return shareContent;
	}
}
