/*
 * Deletes one saved lookbook on click. It removes the database rows matching its lookbook_id,
 * deletes its folder under the storage path, drops it from the adapter's list and refreshes the
 * list. The position is fixed when getView creates the listener, so it must still index the same
 * entry when clicked.
 */
package com.cysavik.adapter;

import android.view.View;

import com.cysavik.model.GlobalData;
import com.zalnera.base.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

final class OfflineDeleteClickListener implements View.OnClickListener {
    OfflineDeleteClickListener(final OfflineLookbookAdapter offlineLookbookAdapter, final int position) {
        adapter = offlineLookbookAdapter;
        this.position = position;
    }

    public final void onClick(final View view) {
        final Map hashMap = new HashMap();
        hashMap.put("lookbook_id", adapter.lookbooks.get(position).get("lookbook_id"));
        adapter.dbManager.Delete(hashMap, "lookbook_id");
        FileUtils.deleteFile(GlobalData.StoragePath + (Object)adapter.lookbooks.get(position).get("lookbook_id"));
        adapter.lookbooks.remove(position);
        adapter.notifyDataSetChanged();
    }
    
	final OfflineLookbookAdapter adapter;
	final int position;
}
