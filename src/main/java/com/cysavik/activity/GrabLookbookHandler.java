/*
 * Main-thread handler for the lookbook-grab screen. Message 1, sent by ImageSizeChecker when its
 * scan ends, opens SelectPhotoActivity with the collected image URLs and closes this screen; other
 * messages are ignored.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class GrabLookbookHandler extends Handler
{
    final GrabLookbookActivity activity;
    
    GrabLookbookHandler(final GrabLookbookActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                // Hand the collected image urls over to the photo picker
                (this.activity.intent = new Intent(this.activity, SelectPhotoActivity.class)).putStringArrayListExtra("urls", (ArrayList)this.activity.imageUrls);
                this.activity.startActivity(this.activity.intent);
                // Because this screen finishes, Back from the photo picker does not return to it.
                this.activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
