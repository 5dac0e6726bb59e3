/*
 * Loads more data in BCAllActivity when the endless scroll listener reports the end of the list.
 * It calls requestData with loadedCount + 1 only while no load is running and hasMore is set, so
 * repeated scroll callbacks don't start duplicate loads.
 */
package com.cysavik.activity;

import android.util.Log;
import android.view.View;

import net.open.recyclerview.EndlessRecyclerOnScrollListener;

final class LoadNextPageListener extends EndlessRecyclerOnScrollListener {
    
	final BCAllActivity activity;
	
	LoadNextPageListener(BCAllActivity instance) {
		this.activity = instance;
	}
	
    @Override
    public final void onLoadNextPage(View view) {
    	Log.i(BCAllActivity.TAG, "onLoadNextPage: ");
        if (!activity.loading && activity.hasMore) {
            activity.requestData(activity.loadedCount + 1);
        }
    }
}
