/*
 * Holds the view references of one cart row. The constructor sets only the adapter reference;
 * every view field starts null and must be assigned before it is read. Both the normal and the
 * edit layout are referenced, so either can be shown without a new lookup.
 */
package com.cysavik.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.views.AmountView;

/**
 * The views of one cart row (activity_shopcart_item), looked up once and kept in the row's tag.
 * The normal layout shows name, size, price and number; the edit layout the amount stepper and
 * the size picker.
 */
final class ShopCartHolder {
	final ShopCartAdapter adapter;
	RadioButton radioButton;
	ImageView cover;
	TextView nameText;
	TextView sizeText;
	TextView priceText;
	TextView numText;
	TextView hintText;
	RelativeLayout hintLayout;
	LinearLayout normalLayout;
	LinearLayout editLayout;
	AmountView amountView;
	TextView editNumText;
	TextView editSizeText;
	RelativeLayout editSizeLayout;

	/**
	 * The byte parameter is ignored.
	 */
	ShopCartHolder(ShopCartAdapter adapter, byte unused) {
		this.adapter = adapter;
	}
}
