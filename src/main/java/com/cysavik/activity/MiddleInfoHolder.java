/*
 * Keeps the views of the strategy detail's middle row so StrategyAdapter can refill a recycled row
 * without looking them up again: the view count text, the related-goods caption and a short
 * separator line.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class MiddleInfoHolder {
    TextView descText;
    private View divider;
    final StrategyAdapter adapter;
    View shortLine;
    TextView viewsText;

    public MiddleInfoHolder(StrategyAdapter adapter, View v) {
        this.adapter = adapter;
        this.divider = v.findViewById(R.id.middle_line);
        this.viewsText = (TextView)v.findViewById(R.id.middle_views);
        this.descText = (TextView)v.findViewById(R.id.middle_desc);
        this.shortLine = v.findViewById(R.id.midle_shortline);
    }
}
