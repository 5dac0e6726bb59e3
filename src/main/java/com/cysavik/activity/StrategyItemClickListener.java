package com.cysavik.activity;

import android.view.View;
import android.widget.AdapterView;

final class StrategyItemClickListener implements AdapterView.OnItemClickListener {
    final StrategyActivity activity;

    StrategyItemClickListener(StrategyActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; this constructor only forwards to the one above.
     */
    StrategyItemClickListener(StrategyActivity activity, byte paramByte) {
        this(activity);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the item id, narrowed to int, as the goods index. The adapters in this package
        // return the position as the id.
        activity.openGoodsDetail((int)id);
    }
}
