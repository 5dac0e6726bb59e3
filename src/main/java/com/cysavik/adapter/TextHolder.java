package com.cysavik.adapter;

import android.widget.TextView;

/**
 * Caches a TextAdapter row's title view and is stored as the row's tag.
 */
final class TextHolder {
	TextView title;
	final TextAdapter adapter;

	TextHolder(TextAdapter adapter) {
		this.adapter = adapter;
	}
}
