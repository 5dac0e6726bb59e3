/*
 * Handler that turns message 1, sent by RefreshTimerTask, into a scrollToNextTop call on the
 * fragment; other message codes do nothing.
 */
package com.cysavik.fragment;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final TimelineFragment owner;
    RefreshHandler(TimelineFragment owner) {
        this.owner = owner;
    }
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                owner.scrollToNextTop();
        }
    }
}
