/*
 * Holds the thumbnail, the text and the buy and favourite buttons of a related-goods row in the
 * strategy detail list. StrategyAdapter creates one for each inflated listitem_related view,
 * stores it as the view's tag and fills it again on every bind.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class RelatedGoodsHolder {
    ImageButton buyButton;
    TextView    desc;
    ImageView   thumb;
    ImageButton favButton;
    final StrategyAdapter adapter;

    public RelatedGoodsHolder(StrategyAdapter strategyAdapter, View view) {
    this.adapter = strategyAdapter;
    this.thumb = (ImageView)view.findViewById(R.id.thumbImageView);
    this.desc = (TextView)view.findViewById(R.id.descTextView);
    this.buyButton = (ImageButton)view.findViewById(R.id.buyButton);
    this.favButton = (ImageButton)view.findViewById(R.id.favButton);
    }
}
