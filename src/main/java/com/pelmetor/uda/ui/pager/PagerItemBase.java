/*
 * Base for pager items. It holds the ComponentPager set by bind and derives the session, mode,
 * answer state and typed data from it, falling back to null or 0 when no host is bound. Subclasses
 * call scheduleRefresh, which posts the PagerRefreshTask made by initRefresh to the app handler.
 * release cancels pending posts and unbinds, so a late task finds no host.
 */
package com.pelmetor.uda.ui.pager;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.AnswerSubmitter;
import com.pelmetor.uda.component.practice.ComponentItem;
import com.pelmetor.uda.component.practice.ComponentPager;
import com.pelmetor.uda.component.practice.PagerItem;
import com.pelmetor.uda.component.practice.ViewCallback;
import com.pelmetor.uda.model.practice.AnswerItem;
import com.pelmetor.uda.model.practice.PracticeSession;

public abstract class PagerItemBase implements PagerItem {

	private static String TAG = "PagerRenderBase";

	ComponentPager host;
	private PagerRefreshTask refreshTask;


    public Object getItemAs(Class type) {
		// Class.cast throws ClassCastException when the host data is not of the requested type,
		// and passes null through.
		return host != null ? type.cast(host.getData()) : null;
	}

    @Override
	public void release() {
		App.getInstance().getHandler().removeCallbacks(refreshTask);
		refreshTask = null;
		host = null;
	}

    @Override
	public void submitRequest(ViewCallback callback) {

		if (callback == null)
			return;
		// The current answer state is attached before submitting, even when no submitter or host
		// is available.
		callback.setAnswerItem(getPageState());

		AnswerSubmitter controller = getPage() == null ? null : getPage()
				.getAnswerSubmitter();
		if (controller != null && host != null) {
			controller.submit(host.getHref(), callback);
		}
	}

	@Override
	public void onStateChanged( ComponentItem nextItem,
			boolean selected) {
	}

	@Override
	public void bind(ComponentPager host) {
		this.host = host;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onPause() {
	}

	@Override
	public void initRefresh() {
		refreshTask = new PagerRefreshTask(this);
	}

	public ComponentPager getHost() {
		return host;
	}

	public PracticeSession getPage() {

		return host != null ? host.getSession() : null;

	}

	public int getMode() {

		final PracticeSession page = getPage();
		return page == null ? 0 : page.getMode();
	}

	public AnswerItem getPageState() {

		return host != null ? host.getAnswerItem() : null;
	}

	public void scheduleRefresh() {
		// Runs 300 ms later; each call posts another run rather than replacing a pending one.
		App.getInstance().getHandler().postDelayed(refreshTask,
				300);
	}

}
