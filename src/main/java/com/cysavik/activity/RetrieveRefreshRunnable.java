/*
 * Runnable that calls RetrieveActivity.refresh, so a refresh can be posted to run later.
 */
package com.cysavik.activity;

final class RetrieveRefreshRunnable implements Runnable {
	final RetrieveActivity activity;
	
	RetrieveRefreshRunnable(RetrieveActivity a) {
		activity = a;
	}

	public final void run() {
		activity.refresh();
	}
}
