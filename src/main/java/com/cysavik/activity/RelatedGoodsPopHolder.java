package com.cysavik.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

/**
 * Views of one row in the related goods pop-up list, kept as the row view's tag.
 */
public final class RelatedGoodsPopHolder {
    ImageButton          button;
    ImageView            image;
    TextView             text;
    final RelatedGoodsAdapter adapter;

    public RelatedGoodsPopHolder(RelatedGoodsAdapter adapter, View paramView) {
    	this.adapter = adapter;
    	image = ((ImageView) paramView.findViewById(R.id.imageView));
    	text = ((TextView) paramView.findViewById(R.id.textView));
    	button = ((ImageButton) paramView.findViewById(R.id.imageButton));
    }
}
