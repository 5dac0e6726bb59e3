/*
 * Caches a picker row's text and arrow views. AddressPickerAdapter stores it as the row view's tag
 * to skip repeated lookups.
 */
package com.cysavik.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class AddressViewHolder
{
  public ImageView arrow;
  final AddressPickerAdapter adapter;
  public TextView textView;

  AddressViewHolder(AddressPickerAdapter addresspickeradapter)
  {
    adapter = addresspickeradapter;
  }
}
