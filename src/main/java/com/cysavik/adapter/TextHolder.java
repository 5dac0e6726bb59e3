package com.cysavik.adapter;

import android.widget.TextView;

/**
 * Caches an AreaTagAdapter row's title view and is stored as the row's tag.
 */
final class TextHolder {
	TextView title;
	final AreaTagAdapter adapter;

	TextHolder(AreaTagAdapter adapter) {
		this.adapter = adapter;
	}
}
