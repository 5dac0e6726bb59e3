/*
 * Keeps the image, text and button of a listiem_related_pop row. RelatedGoodsAdapter creates one
 * when it inflates a row, keeps it as the row's tag and fills its views again when the row is
 * reused.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class RelatedGoodsPopHolder {
    ImageButton          button;
    ImageView            image;
    TextView             text;
    final RelatedGoodsAdapter adapter;

    public RelatedGoodsPopHolder(RelatedGoodsAdapter adapter, View view) {
    	this.adapter = adapter;
    	image = ((ImageView) view.findViewById(R.id.imageView));
    	text = ((TextView) view.findViewById(R.id.textView));
    	button = ((ImageButton) view.findViewById(R.id.imageButton));
    }
}
