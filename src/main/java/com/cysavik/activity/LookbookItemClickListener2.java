/*
 * Opens the edit screen for a tapped lookbook row, passing that lookbook as the lookbook extra and
 * expecting a result with request code 1.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

final class LookbookItemClickListener2 implements AdapterView.OnItemClickListener {

    final MyLookbookActivity activity;

    LookbookItemClickListener2(MyLookbookActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String tag = MyLookbookActivity.TAG;
        // Uses the row id j rather than the position i as the list index; this works because the
        // adapter's getItemId returns the item's own position.
        new StringBuilder("onItemClick: ").append(activity.lookbooks.get((int)j)._id);
        activity.intent = new Intent(activity, EditLookbookActivity.class);
        activity.intent.putExtra("lookbook", (Parcelable) activity.lookbooks.get((int)j));
        activity.startActivityForResult(activity.intent, 1);
    }
}
