/*
 * Forwards each received intent unchanged to the IntentListener given at construction. The
 * listener is fixed for the receiver's life, and a null listener turns every broadcast into a
 * no-op.
 */
package com.cysavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for the app's local broadcasts (cn.cysavik.user.LOGIN, cn.cysavik.shopcart.UPDATE, …).
 * The screen registers it with its own filter and gets every received intent through onIntent.
 */
public class DFBroadcastReceiver extends BroadcastReceiver {
	private final IntentListener listener;

	public DFBroadcastReceiver(IntentListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.onIntent(intent);
		}
	}
}
