/*
 * Shows trends as a sectioned list with one section per trend. Each section has a header with the
 * trend's season and one item row with the content text, the author, the time and a horizontal
 * photo strip. The section index selects the trend from the list passed in, which is kept by
 * reference, so changes to that list show after a refresh. The content and author views carry the
 * Trend as their tag for the shared click listeners.
 */
package com.cysavik.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.text.span.SpanBuilder;
import com.cysavik.model.Trend;
import com.zalnera.base.util.TimeUtils;

import java.util.List;

import cn.zalnera.DensityUtils;
import net.open.DividerDecoration;
import net.open.SectionedBaseAdapter;

final class TrendListAdapter
  extends SectionedBaseAdapter
{
  final DFTrendListActivity activity;
  private Context context;
  private DividerDecoration divider;
  private LayoutInflater inflater;
  /**
   * One instance of each click listener serves every row, because each listener reads the Trend
   * from the clicked view's tag.
   */
  private TrendClickListener trendClickListener;
  private List<Trend> trends;
  private UserClickListener userClickListener;

  public TrendListAdapter(DFTrendListActivity activity, Context context, List list)
  {
    this.activity = activity;
    this.trendClickListener = new TrendClickListener(this.activity);
    this.userClickListener = new UserClickListener(this.activity);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.trends = list;
    int i = ContextCompat.getColor(this.context, com.dailyshisk.activity.R.color.white);
    // A single divider instance is shared by every photo strip.
    this.divider = new DividerDecoration(this.context, 0, 10, i);
  }

  /**
   * Each section has exactly one item row, so position is always 0 and only the section picks the
   * trend.
   */
  public final int getCountForSection(int section)
  {
    return 1;
  }

  public final Object getItem(int section, int position)
  {
    return null;
  }

  public final long getItemId(int section, int position)
  {
    // The section index serves as the id, which is unique for each trend row.
    return section;
  }

  public final View getItemView(int section, int position, View convertView, ViewGroup parent)
  {
    View itemView = convertView;
    if (itemView == null)
    {
      itemView = this.inflater.inflate(com.dailyshisk.activity.R.layout.item_trend_list_content, parent, false);
      // The holder is created only for new views; recycled views reuse the one already kept in
      // their tag.
      itemView.setTag(new DFTrendItemViewHolder(this.activity, itemView));
    }
    DFTrendItemViewHolder itemHolder = (DFTrendItemViewHolder)itemView.getTag();
    // The section must be a valid index into trends, because get throws otherwise.
    Trend localTrend = (Trend)this.trends.get(section);
    // A new layout manager is set on every bind, recycled views included.
    itemHolder.photoList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
    // The photo list's tag marks that the divider was already added, so a recycled view does not
    // stack a second decoration.
    if (itemHolder.photoList.getTag() == null)
    {
      itemHolder.photoList.addItemDecoration(this.divider);
      itemHolder.photoList.setTag(Boolean.valueOf(true));
    }
    SpanBuilder spanBuilder = new SpanBuilder();
    if (localTrend.content != null)
    {
      // The search starts at index 1, so a leading "#" is skipped. For "#spring# looks", i is 7
      // and the bold span covers 0 to 8, both marks included.
      int i = localTrend.content.indexOf("#", 1);
      // The whole content gets one color and a 16dp text size, converted to pixels for the device.
      spanBuilder.appendWithSpans(localTrend.content, new Object[] { new ForegroundColorSpan(ContextCompat.getColor(this.context, com.hq.adsdk.maindafa.R.color.abc_searchview_description_clear)), new AbsoluteSizeSpan(DensityUtils.dpToPx(this.context, 16.0F)) });
      // 首个"#"之前的话题部分加粗
      if (i != -1)
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, i + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      itemHolder.contentView.setText(spanBuilder);
    }
    else
    {
      // Null content clears the text, because a recycled view may still show the previous trend's
      // content.
      itemHolder.contentView.setText("");
    }
    // The tag is set again on every bind, so a click opens the trend now shown rather than an
    // earlier one.
    itemHolder.contentView.setTag(localTrend);
    itemHolder.contentView.setOnClickListener(this.trendClickListener);
    // The author name follows a fixed label; a null user_name shows as the text "null".
    itemHolder.infoView.setText("文：" + localTrend.user_name);
    itemHolder.infoView.setTag(localTrend);
    itemHolder.infoView.setOnClickListener(this.userClickListener);
    itemHolder.timeView.setText(TimeUtils.getStrDate(localTrend.create_time));
    // A new photo adapter is built for this trend on every bind, replacing the strip's previous
    // adapter.
    DFTrendPhotoAdapter photodapter = new DFTrendPhotoAdapter(this.activity, this.context, localTrend);
    itemHolder.photoList.setAdapter(photodapter);
    return itemView;
  }

  public final int getSectionCount()
  {
    // A null list gives zero sections, so no header or item is requested.
    if (this.trends != null)
      return this.trends.size();
    return 0;
  }

  public final View getSectionHeaderView(int section, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null)
    {
      view = this.inflater.inflate(com.dailyshisk.activity.R.layout.item_trend_list_header, parent, false);
      view.setTag(new DFTrendSectionViewHolder(this.activity, view));
    }
    DFTrendSectionViewHolder sectionHolder = (DFTrendSectionViewHolder)view.getTag();
    // The header reads the same trend index as its item row, which keeps the two in step.
    Trend localTrend = (Trend)this.trends.get(section);
    sectionHolder.headerView.setText(localTrend.season);
    return view;
  }
}
