/*
 * Keeps the brand-store text, goods text and goods image views of one row, plus its adapter; the
 * view fields stay null until assigned.
 */
package com.cysavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one goods_listitem row of RelatedGoodsAdapter, kept in the row's tag.
 */
final class RelatedGoodsViewHolder {

    final RelatedGoodsAdapter adapter;

    TextView brandStoreView;
    TextView goodsView;
    ImageView goodImageView;

    RelatedGoodsViewHolder(RelatedGoodsAdapter adapter) {
        this.adapter = adapter;
    }
}
