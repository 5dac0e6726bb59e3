/*
 * Caches a subcategory row's three text views, stored as the row's tag.
 */
package com.cysavik.adapter;

import android.widget.TextView;

final class SubHolder {
	TextView name;
	TextView nameEn;
	TextView pcnt;
	final SubAdapter adapter;

	SubHolder(SubAdapter adapter) {
		this.adapter = adapter;
	}
}
