/*
 * When run, refreshes the owner's pager controller, and skips it if the owner has been unbound or
 * has no controller.
 */
package com.pelmetor.uda.ui.pager;

class PagerRefreshTask implements Runnable {

	final PagerItemBase owner;
	PagerRefreshTask(PagerItemBase owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		if (owner.host != null && owner.host.getPagerController() != null) {

			owner.host.getPagerController().refresh();
		}
	}

}
