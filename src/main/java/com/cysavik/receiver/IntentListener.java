/*
 * Callback through which DFBroadcastReceiver passes on each intent it receives.
 */
package com.cysavik.receiver;

import android.content.Intent;

/**
 * Implemented by the screens that register a DFBroadcastReceiver: each received broadcast is
 * handed to onIntent.
 */
public interface IntentListener {
	void onIntent(Intent intent);
}
