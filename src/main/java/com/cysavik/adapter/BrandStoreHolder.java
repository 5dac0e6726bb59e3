/*
 * Caches a store row's three text views, which BrandStoreAdapter looks up and assigns when it
 * inflates the row.
 */
package com.cysavik.adapter;

import android.widget.TextView;

final class BrandStoreHolder {
	TextView storeName;
	TextView city;
	TextView distance;
	final BrandStoreAdapter outer;

	BrandStoreHolder(BrandStoreAdapter outer) {
		this.outer = outer;
	}

}
