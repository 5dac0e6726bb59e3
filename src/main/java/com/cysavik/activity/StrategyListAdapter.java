/*
 * Fills the strategy list rows from a list of Strategy objects: title, theme title, author line, a
 * goods count with an icon, and a cover image. Rows are recycled through a StrategyListHolder kept
 * as the view's tag. Every field is written again on each bind, so no value from an earlier row
 * remains. The list is kept by reference and not copied.
 */
package com.cysavik.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.Strategy;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import cn.zalnera.DensityUtils;

final class StrategyListAdapter extends BaseAdapter
{
  private List<Strategy> goods;
  private Context context;
  private LayoutInflater inflater;
  final StrategyListActivity activity;

  public StrategyListAdapter(StrategyListActivity activity, Context context, List goods) {
	this.activity = activity;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.goods = goods;
  }

  @Override
  public final int getCount()
  {
    // A null list gives 0 rows, so getItem and getView are never called for it.
    return this.goods == null ? 0 : this.goods.size();
  }

  @Override
  public final Object getItem(int idex)
  {
    return (Strategy)this.goods.get(idex);
  }

  @Override
  public final long getItemId(int idex)
  {
    return idex;
  }

  @Override
  public final View getView(int idex, View convertView, ViewGroup parent)
  {
    StrategyListHolder holder;
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.item_rec_strategy, parent, false);
      holder = new StrategyListHolder(this, convertView);
      convertView.setTag(holder);
    } else {
      holder = (StrategyListHolder)convertView.getTag();
    }
    Strategy tempStrategy = this.goods.get(idex);
    int goodsNum;
    Drawable infoImage;
    holder.recWords.setText(tempStrategy.title);
    holder.themeTitle.setText(tempStrategy.theme_title);
    // With no user name the text is cleared rather than left from the recycled row.
    if (!TextUtils.isEmpty(tempStrategy.user_name))
    {
      holder.descText.setText("by " + tempStrategy.user_name);
    } else {
      holder.descText.setText("");
    }
    new StringBuilder().append(tempStrategy.title).append(" ").append(tempStrategy.strategy_id);
    // goods_num is a numeric string. Example: "3" shows "3" followed by the has_goods string, with
    // a small icon on the left. An empty, missing or zero value hides the line with INVISIBLE,
    // which keeps its space, so rows keep one height.
    if (!TextUtils.isEmpty(tempStrategy.goods_num)) {
      goodsNum = Integer.parseInt(tempStrategy.goods_num);
      if (goodsNum > 0) {
        holder.infoText.setVisibility(View.VISIBLE);
        holder.infoText.setText(goodsNum+this.context.getResources().getString(R.string.has_goods));
        infoImage = ContextCompat.getDrawable(this.context, com.hq.adsdk.maindafa.R.drawable.panelBackground);
        // setCompoundDrawables draws the drawable with its own bounds, so the bounds are set to a
        // 10sp square first.
        int padding = DensityUtils.spToPx(this.context, 10.0F);
        infoImage.setBounds(0, 0, padding, padding);
        holder.infoText.setCompoundDrawables(infoImage, null, null, null);
      } else {
        holder.infoText.setVisibility(View.INVISIBLE);
      }
    } else {
      holder.infoText.setVisibility(View.INVISIBLE);
    }
    ImageLoader.getInstance().displayImage(tempStrategy.cover, holder.cover);

    return convertView;
  }
}
