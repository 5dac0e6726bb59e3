/*
 * Holds the child views of a strategy row, found by id once per inflated row. TimelineAdapter
 * fills the recommendation words, the theme title, the "by" line and the goods info, and loads the
 * cover on every bind.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class StrategyViewHolder {
    final TimelineAdapter adapter;

    private RelativeLayout bottomLayout;
    TextView infoView;
    TextView recWordsView;
    TextView themeTitleView;
    ImageView coverView;
    TextView descView;

    public StrategyViewHolder(TimelineAdapter adapter, View view) {
        this.adapter = adapter;
        this.coverView = (ImageView) view.findViewById(R.id.coverView);
        this.recWordsView = (TextView) view.findViewById(R.id.recwordsView);
        this.themeTitleView = (TextView) view.findViewById(R.id.themeTitleView);
        this.bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
        this.descView = (TextView) view.findViewById(R.id.descView);
        this.infoView = (TextView) view.findViewById(R.id.infoView);
    }
}
