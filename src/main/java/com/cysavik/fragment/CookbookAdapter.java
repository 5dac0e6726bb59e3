/*
 * Binds the fragment's cookbook list to grid cells. Each cell takes its size from the fragment's
 * cellWidth and cellHeight. It shows a cover image, badges for new and locked cookbooks, a
 * two-part styled name and a count. Cells are recycled through a CookbookViewHolder kept in the
 * view tag. The list is the fragment's own object, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.cysavik.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.text.span.SpanBuilder;
import com.cysavik.model.TrendCookbook;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import cn.zalnera.DensityUtils;

final class CookbookAdapter extends BaseAdapter {

  /**
   * Holds the fragment's list by reference, with no copy made.
   */
  private List<TrendCookbook> cookbooks;
  private LayoutInflater inflater;
  private Context context;

  /**
   * Read for the cell size and for the Activity and resources used while binding.
   */
  final TrendCookbookFragment fragment;

  public CookbookAdapter(TrendCookbookFragment fragment,
      Context ctx,
      List cookbooks) {
    this.fragment = fragment;
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
    this.cookbooks = cookbooks;
  }

  private TrendCookbook getCookbook(int position) {
    return cookbooks.get(position);
  }

  @Override public final int getCount() {
    return cookbooks.size();
  }

  @Override public final Object getItem(int position) {
    return getCookbook(position);
  }

  /**
   * Ids equal positions. TrendCookbookFragment.onItemClick relies on this when it treats the id as
   * an index into its list.
   */
  @Override public final long getItemId(int position) {
    return position;
  }

  @Override public final View getView(int position, View convertView, ViewGroup parent) {
    CookbookViewHolder holder;
    // A view is inflated and a holder created only when no recycled view is given; otherwise the
    // holder is read back from the tag.
    if (convertView == null) {
      convertView =
          inflater.inflate(R.layout.item_trend_cookbook, parent, false);
      holder = new CookbookViewHolder(this, convertView);
      convertView.setTag(holder);
    } else {
      holder = (CookbookViewHolder) convertView.getTag();
    }
    // The size is set on every bind, so recycled cells also get the fragment's computed size.
    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
    layoutParams.width = fragment.cellWidth;
    layoutParams.height = fragment.cellHeight;
    TrendCookbook cookbook = getCookbook(position);
    // The cover view's tag holds the URL last requested for it. A recycled cell showing the same
    // cover skips the reload, and a null tag means nothing has been loaded yet.
    String cover = (String) holder.cover.getTag();
    if (cover == null || !cover.equals(cookbook.cover)) {
      ImageLoader.getInstance().displayImage(cookbook.cover, holder.cover);
      holder.cover.setTag(cookbook.cover);
    }
    // newcnt must be a numeric string; a null or non-numeric value throws NumberFormatException.
    if (Integer.parseInt(cookbook.newcnt) > 0) {
      holder.updateBadge.setVisibility(View.VISIBLE);
    } else {
      holder.updateBadge.setVisibility(View.INVISIBLE);
    }
    // Once wxShared is true, the lock badge is hidden for every locked cookbook.
    if (Integer.parseInt(cookbook.lock) > 0 && !TrendCookbookFragment.wxShared){
      holder.lockBadge.setVisibility(View.VISIBLE);
    } else {
      holder.lockBadge.setVisibility(View.INVISIBLE);
    }
    SpanBuilder sb = new SpanBuilder();
    int whiteColor = ContextCompat.getColor(fragment.getActivity(), R.color.white);
    // cn is drawn bold and white at 16sp, and en follows on a new line, white at 14sp. Each part
    // is skipped when null.
    if (cookbook.cn != null) {
      sb.append(cookbook.cn,
          new ForegroundColorSpan(whiteColor),
          new StyleSpan(Typeface.BOLD),
          new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.getActivity(), 16)));
    }
    if (cookbook.en != null) {
      sb.append("\n" + cookbook.en,
          new ForegroundColorSpan(whiteColor),
          new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.getActivity(), 14)));
    }
    holder.name.setText(sb);
    // Shows cnt followed by a suffix from string resources.
    holder.count.setText(cookbook.cnt + fragment.getResources().getString(R.string.home_trend_suffix));
    return convertView;
  }

}
