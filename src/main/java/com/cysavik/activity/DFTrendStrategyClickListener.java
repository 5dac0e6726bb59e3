/*
 * Click handler that opens StrategyListActivity for the current cookbook. It passes the title
 * given at construction, the type "cookbook", and activity.cookbookId as read at click time.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

final class DFTrendStrategyClickListener implements View.OnClickListener {

    final DFTrendListActivity activity;

    final String title;

    DFTrendStrategyClickListener(DFTrendListActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(DFTrendStrategyClickListener.this.activity, StrategyListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", "cookbook");
        intent.putExtra("obj_id", activity.cookbookId);
        activity.startActivity(intent);
    }
}
