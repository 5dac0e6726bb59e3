/*
 * Timer task that posts message 1 to the fragment's handler, so the scroll runs on the handler's
 * thread instead of the timer thread.
 */
package com.cysavik.fragment;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	final TimelineFragment owner;
	RefreshTimerTask(TimelineFragment owner) {
		this.owner = owner;
	}
	public final void run() {
        owner.handler.sendEmptyMessage(1);
    }
}
