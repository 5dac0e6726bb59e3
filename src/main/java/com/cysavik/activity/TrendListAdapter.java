package com.cysavik.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * One section per trend: the header shows the season, and the single item below it shows content,
 * author, time and a horizontal photo strip.
 */
final class TrendListAdapter
  extends SectionedBaseAdapter
{
  final DFTrendListActivity activity;
  private Context context;
  private DividerDecoration divider;
  private LayoutInflater inflater;
  private TrendClickListener trendClickListener;
  private List<Trend> trends;
  private UserClickListener userClickListener;

  public TrendListAdapter(DFTrendListActivity paramDFTrendListActivity, Context paramContext, List paramList)
  {
    this.activity = paramDFTrendListActivity;
    this.trendClickListener = new TrendClickListener(this.activity);
    this.userClickListener = new UserClickListener(this.activity);
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    this.trends = paramList;
    int i = ContextCompat.getColor(this.context, com.dailyshisk.activity.R.color.white);
    this.divider = new DividerDecoration(this.context, 0, 10, i);
  }

  /**
   * Every section holds exactly one item, so the section index alone picks the trend.
   */
  public final int getCountForSection(int paramInt)
  {
    return 1;
  }

  public final Object getItem(int paramInt1, int paramInt2)
  {
    return null;
  }

  /**
   * The section index is a unique id because each section has just one item.
   */
  public final long getItemId(int paramInt1, int paramInt2)
  {
    return paramInt1;
  }

  public final View getItemView(int paramInt1, int paramInt2, View paramView, ViewGroup paramViewGroup)
  {
    View localObject = paramView;
    if (localObject == null)
    {
      localObject = this.inflater.inflate(com.dailyshisk.activity.R.layout.item_trend_list_content, paramViewGroup, false);
      localObject.setTag(new DFTrendItemViewHolder(this.activity, localObject));
    }
    DFTrendItemViewHolder localDFTrendItemViewHolder = (DFTrendItemViewHolder)localObject.getTag();
    Trend localTrend = (Trend)this.trends.get(paramInt1);
    // Orientation 0 is horizontal. A new layout manager is set on every bind, recycled views
    // included.
    localDFTrendItemViewHolder.photoList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
    // The tag marks a list that already has the divider, so reused views don't stack another
    // decoration on each bind.
    if (localDFTrendItemViewHolder.photoList.getTag() == null)
    {
      localDFTrendItemViewHolder.photoList.addItemDecoration(this.divider);
      localDFTrendItemViewHolder.photoList.setTag(Boolean.valueOf(true));
    }
    SpanBuilder localSpanBuilder = new SpanBuilder();
    if (localTrend.content != null)
    {
      // The search starts at index 1, so a leading "#" is skipped. For "#spring# looks", i is 7
      // and the bold span covers 0 to 8, both marks included. Flag 18 is inclusive-inclusive.
      int i = localTrend.content.indexOf("#", 1);
      localSpanBuilder.appendWithSpans(localTrend.content, new Object[] { new ForegroundColorSpan(ContextCompat.getColor(this.context, com.hq.adsdk.maindafa.R.color.abc_searchview_description_clear)), new AbsoluteSizeSpan(DensityUtils.dpToPx(this.context, 16.0F)) });
      // 首个"#"之前的话题部分加粗
      if (i != -1)
        localSpanBuilder.setSpan(new StyleSpan(1), 0, i + 1, 18);
      localDFTrendItemViewHolder.contentView.setText(localSpanBuilder);
    }
    else
    {
      // Clears text left over from the recycled view's previous trend.
      localDFTrendItemViewHolder.contentView.setText("");
    }
    // Both click listeners read the Trend back from these tags, so the tags are set on every bind.
    localDFTrendItemViewHolder.contentView.setTag(localTrend);
    localDFTrendItemViewHolder.contentView.setOnClickListener(this.trendClickListener);
    localDFTrendItemViewHolder.infoView.setText("文：" + localTrend.user_name);
    localDFTrendItemViewHolder.infoView.setTag(localTrend);
    localDFTrendItemViewHolder.infoView.setOnClickListener(this.userClickListener);
    localDFTrendItemViewHolder.timeView.setText(TimeUtils.getStrDate(localTrend.create_time));
    // A new photo adapter per bind keeps the strip tied to this row's trend.
    DFTrendPhotoAdapter photodapter = new DFTrendPhotoAdapter(this.activity, this.context, localTrend);
    localDFTrendItemViewHolder.photoList.setAdapter(photodapter);
    return localObject;
  }

  /**
   * A null list gives zero sections.
   */
  public final int getSectionCount()
  {
    if (this.trends != null)
      return this.trends.size();
    return 0;
  }

  public final View getSectionHeaderView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localObject = paramView;
    if (localObject == null)
    {
      localObject = this.inflater.inflate(com.dailyshisk.activity.R.layout.item_trend_list_header, paramViewGroup, false);
      localObject.setTag(new DFTrendSectionViewHolder(this.activity, localObject));
    }
    DFTrendSectionViewHolder localDFTrendSectionViewHolder = (DFTrendSectionViewHolder)localObject.getTag();
    // The header uses the same index as its item, so header and content show the same trend.
    Trend localTrend = (Trend)this.trends.get(paramInt);
    localDFTrendSectionViewHolder.headerView.setText(localTrend.season);
    return localObject;
  }
}
