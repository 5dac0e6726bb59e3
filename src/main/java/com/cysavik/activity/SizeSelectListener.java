/*
 * Marks one size button as selected when it is tapped by restyling every view in sizeViews. The
 * view whose tag equals the tapped view's tag gets the selected background and green text, and its
 * label becomes selectedSize. All the other views get the normal style.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

final class SizeSelectListener implements View.OnClickListener {
  final GoodsActivity activity;

  SizeSelectListener(GoodsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Tags must be Integer objects; the tapped index is stored in unusedIndex for the comparison
    // below.
    activity.unusedIndex = (Integer) view.getTag();
    for (int uuu = 0; uuu < activity.sizeViews.size(); uuu++) {
      // If several views share the tag, the last of them sets selectedSize.
      if ((int) activity.sizeViews.get(uuu).getTag() == activity.unusedIndex) {
        activity.sizeViews.get(uuu).setBackgroundResource(com.dailyshisk.activity.R.drawable.shopcart_rectangle4_p);
        activity.sizeViews.get(uuu).setTextColor(ContextCompat.getColor(this.activity, com.dailyshisk.activity.R.color.green));
        activity.selectedSize = activity.sizeViews.get(uuu).getText().toString();
      } else {
        activity.sizeViews.get(uuu).setBackgroundResource(com.dailyshisk.activity.R.drawable.shopcart_rectangle4);
        activity.sizeViews.get(uuu).setTextColor(ContextCompat.getColor(this.activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
      }
    }
  }
}
