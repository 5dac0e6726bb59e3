/*
 * Holds a cover cell's image view, stored as the cell's tag.
 */
package com.cysavik.adapter;

import android.widget.ImageView;

final class CoverHolder {
	ImageView cover;
	final CoverAdapter adapter;

	CoverHolder(CoverAdapter adapter) {
		this.adapter = adapter;
	}
}
