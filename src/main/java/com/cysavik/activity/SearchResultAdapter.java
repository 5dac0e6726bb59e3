/*
 * Renders search result rows whose look depends on activity.searchType, which is read on every
 * bind, so one adapter serves types 0 to 4. getView reuses rows through a SearchResultViewHolder
 * tag and first resets the shared row state. The matching branch then sizes the left image, builds
 * the styled text with SpanBuilder and loads the picture through ImageLoader. The items list is
 * kept by reference.
 */
package com.cysavik.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.zalnera.DensityUtils;

import com.cysavik.model.SearchItem;
import com.cysavik.util.ImageOptions;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.text.span.SpanBuilder;

import java.util.List;

final class SearchResultAdapter extends BaseAdapter {
  final SearchAllActivity activity;

  private Context context;
  private LayoutInflater inflater;
  private List<SearchItem> items;
  /**
   * This is extra line spacing for the addon text, in pixels. The constructor replaces the 5 here
   * with 5 dp converted by DensityUtils.
   */
  private float spacing = 5;

  public SearchResultAdapter(SearchAllActivity activity, Context context, List items) {
    this.activity = activity;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.items = (List<SearchItem>) items;
    this.spacing = DensityUtils.dpToPx(context, 5f);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SearchResultViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.search_all_item, parent, false);
      holder = new SearchResultViewHolder(this, convertView);
      convertView.setTag(holder);
    } else {
      holder = (SearchResultViewHolder) convertView.getTag();
    }

    // The limit is reset on every bind because type 4 lowers it to two lines, and a recycled row
    // would otherwise keep that limit.
    holder.contentTextView.setMaxLines(5);

    SearchItem item = (SearchItem) items.get(position);

    // In every branch, greenColor colours the secondary lines and blackColor the main line. Both
    // are read on each bind.
    int greenColor = ContextCompat.getColor(context, com.hq.adsdk.maindafa.R.color.abc_toolbar_collapse_description);
    int blackColor = ContextCompat.getColor(context, com.hq.adsdk.maindafa.R.color.abc_searchview_description_clear);

    // The addon view is hidden by default so a recycled row never shows stale addon text; branches
    // with addon content show it again. The spacing is restored here because type 1 sets it to
    // zero.
    holder.addonTextView.setVisibility(View.GONE);
    holder.addonTextView.setLineSpacing(spacing, 1f);

    if (activity.searchType == 0) {
      // Types 0 to 2 share a 93 by 139 dp thumbnail with no margins, which also clears the 8 dp
      // margins that type 4 sets. The cast requires the image to sit in a LinearLayout.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.leftImageView.getLayoutParams();
      int width = DensityUtils.dpToPx(context, 93f);
      int height = DensityUtils.dpToPx(context, 139f);
      params.width = width;
      params.height = height;
      params.setMargins(0, 0, 0, 0);

      // The brand appears in the 14 sp main colour, then brand_en follows on its own line in
      // green. An empty brand with a set brand_en leaves the text starting with a newline.
      SpanBuilder sb = new SpanBuilder();

      if (item.brand != null && item.brand.length() > 0) {
        sb.append(item.brand, new ForegroundColorSpan(blackColor),
            new AbsoluteSizeSpan(DensityUtils.spToPx(context, 14f)));
      }
      if (item.brand_en != null && item.brand_en.length() > 0) {
        sb.append("\n" + item.brand_en, new ForegroundColorSpan(greenColor));
      }

      holder.contentTextView.setText(sb);

      if (item.photo_desc != null && item.photo_desc.length() > 0) {
        holder.addonTextView.setVisibility(View.VISIBLE);
        // Clears any video icon that a type 1 bind left on this recycled view.
        holder.addonTextView.setCompoundDrawables(null, null, null, null);

        SpanBuilder addonSb = new SpanBuilder();

        addonSb.append(item.photo_desc, new ForegroundColorSpan(greenColor));
        holder.addonTextView.setText(addonSb);
      }

      // The tag holds the URL last sent to ImageLoader for this view, so rebinding the same row
      // skips a reload. An empty photo URL leaves the earlier image and tag as they were.
      String url = (String) holder.leftImageView.getTag();
      if (url == null || !url.equals(item.photo)) {
        if (!TextUtils.isEmpty(item.photo)) {
          // An exception from ImageLoader is logged and the tag is still updated, so the same URL
          // is not tried again on the next bind.
          try {
            ImageLoader.getInstance().displayImage(item.photo, holder.leftImageView);
          } catch (Exception e) {
            e.printStackTrace();
          }
          holder.leftImageView.setTag(item.photo);
        }
      }
    } else if (activity.searchType == 1) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.leftImageView.getLayoutParams();
      int width = DensityUtils.dpToPx(context, 93f);
      int height = DensityUtils.dpToPx(context, 139f);
      params.width = width;
      params.height = height;
      params.setMargins(0, 0, 0, 0);

      SpanBuilder sb = new SpanBuilder();

      if (item.title != null && item.title.length() > 0) {
        sb.append(item.title, new ForegroundColorSpan(blackColor),
            new AbsoluteSizeSpan(DensityUtils.spToPx(context, 14f)));
      }

      holder.contentTextView.setText(sb);

      String url = (String) holder.leftImageView.getTag();
      if (url == null || !url.equals(item.cover)) {
        if (!TextUtils.isEmpty(item.cover)) {
          try {
            ImageLoader.getInstance().displayImage(item.cover, holder.leftImageView);
          } catch (Exception e) {
            e.printStackTrace();
          }
          holder.leftImageView.setTag(item.cover);
        }
      }

      // vcnt and video are integer strings; null or non-numeric text counts as 0.
      int vcnt = parseCount(item.vcnt);
      int video = parseCount(item.video);

      // For example, vcnt "2" and video null give 2 + 0 > 0, so the video badge shows. Both zero
      // or both missing hides it.
      if (vcnt + video > 0) {
        // The single-line badge gets no extra spacing; the reset at the top of getView restores it
        // on the next bind.
        holder.addonTextView.setLineSpacing(0, 1f);
        holder.addonTextView.setVisibility(View.VISIBLE);
        Drawable drawable =
            ContextCompat.getDrawable(context, R.drawable.video_flag);
        int dp12 = DensityUtils.spToPx(context, 12f);
        // The icon is a square of 12 sp in pixels. setCompoundDrawables draws with the drawable's
        // existing bounds, so the bounds must be set first.
        drawable.setBounds(0, 0, dp12, dp12);

        holder.addonTextView.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 3f));
        holder.addonTextView.setCompoundDrawables(drawable, null, null, null);

        SpanBuilder addonSb = new SpanBuilder();
        // A separate green from the app's own resources, distinct from greenColor, colours the 10
        // sp badge text.
        int greenColor2 = ContextCompat.getColor(context, R.color.green);
        addonSb.append(context.getString(R.string.has_video),
            new ForegroundColorSpan(greenColor2),
            new AbsoluteSizeSpan(DensityUtils.spToPx(context, 10f)));
        holder.addonTextView.setText(addonSb);
      } else {
        holder.addonTextView.setVisibility(View.GONE);
        holder.addonTextView.setCompoundDrawables(null, null, null, null);
        holder.addonTextView.setText("");
      }
    } else if (activity.searchType == 2) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.leftImageView.getLayoutParams();
      int width = DensityUtils.dpToPx(context, 93f);
      int height = DensityUtils.dpToPx(context, 139f);
      params.width = width;
      params.height = height;
      params.setMargins(0, 0, 0, 0);

      SpanBuilder sb = new SpanBuilder();

      if (item.content != null && item.content.length() > 0) {
        // Content has the form "#title#rest", and the search starts at index 1 to skip the leading
        // '#'. For example, "#Coat#Wool blend" gives title "Coat" and text "Wool blend". Without a
        // second '#', everything after the first character is the title.
        int index = item.content.indexOf("#", 1);

        String title = index < 0 ? item.content.substring(1) : item.content.substring(1, index);
        String content = index < 0 ? "" : item.content.substring(index + 1);

        // Content "##Wool" yields an empty title, which is skipped, so the text begins with a
        // newline before "Wool".
        if (title.length() > 0) {
          sb.append(title, new ForegroundColorSpan(blackColor),
              new AbsoluteSizeSpan(DensityUtils.spToPx(context, 14f)));
        }

        if (content.length() > 0) {
          sb.append("\n" + content, new ForegroundColorSpan(greenColor),
              new AbsoluteSizeSpan(DensityUtils.spToPx(context, 14f)));
        }
      }

      holder.contentTextView.setText(sb);

      String url = (String) holder.leftImageView.getTag();
      if (url == null || !url.equals(item.cover)) {
        if (!TextUtils.isEmpty(item.cover)) {
          ImageLoader.getInstance().displayImage(item.cover, holder.leftImageView);
          holder.leftImageView.setTag(item.cover);
        }
      }
    } else if (activity.searchType == 3) {
      // Type 3 uses a 93 dp square and the generic LayoutParams. Its margins are therefore left as
      // the layout or an earlier bind set them.
      ViewGroup.LayoutParams params = holder.leftImageView.getLayoutParams();
      int width = DensityUtils.dpToPx(context, 93f);
      int height = DensityUtils.dpToPx(context, 93f);
      params.width = width;
      params.height = height;

      SpanBuilder sb = new SpanBuilder();

      // The lines are name, name_en, then county and city joined by a comma; for example, "Italy"
      // and "Milan" give "Italy,Milan". A city without a county is not shown.
      if (item.name != null && item.name.length() > 0) {
        sb.append(item.name, new ForegroundColorSpan(blackColor));
      }
      if (item.name_en != null && item.name_en.length() > 0) {
        sb.append("\n" + item.name_en, new ForegroundColorSpan(greenColor));
      }
      if (item.county != null && item.county.length() > 0) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(item.county);

        if (item.city != null && item.city.length() > 0) {
          sb2.append("," + item.city);
        }

        sb.append("\n" + sb2.toString(), new ForegroundColorSpan(greenColor));
      }

      holder.contentTextView.setText(sb);

      // With a cover URL, the image loads with a rounded placeholder option. Without one, the
      // placeholder drawable is set directly.
      if (!TextUtils.isEmpty(item.cover)) {
        String url = (String) holder.leftImageView.getTag();
        if (url == null || !url.equals(item.cover)) {
          try {
            ImageLoader.getInstance().displayImage(item.cover, holder.leftImageView,
                ImageOptions.createPlaceholderRoundedOptions(com.hq.adsdk.maindafa.R.drawable.dividerPadding, 0));
          } catch (Exception e) {
            e.printStackTrace();
          }
          holder.leftImageView.setTag(item.cover);
        }
      } else {
        holder.leftImageView.setImageResource(com.hq.adsdk.maindafa.R.drawable.dividerPadding);
      }
    } else if (activity.searchType == 4) {
      // Type 4 shows a 44 dp avatar with 8 dp of margin above and below.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.leftImageView.getLayoutParams();
      int width = DensityUtils.dpToPx(context, 44f);
      int height = DensityUtils.dpToPx(context, 44f);
      params.width = width;
      params.height = height;

      int valign = DensityUtils.dpToPx(context, 8f);
      params.setMargins(0, valign, 0, valign);

      SpanBuilder sb = new SpanBuilder();

      // Two lines fit the user name and lb_title; the top of getView restores five lines for the
      // other types.
      holder.contentTextView.setMaxLines(2);

      if (item.user_name != null && item.user_name.length() > 0) {
        sb.append(item.user_name, new ForegroundColorSpan(blackColor),
            new AbsoluteSizeSpan(DensityUtils.spToPx(context, 14f)));
      }
      if (item.lb_title != null && item.lb_title.length() > 0) {
        sb.append("\n" + item.lb_title,
            new ForegroundColorSpan(greenColor),
            new AbsoluteSizeSpan(DensityUtils.spToPx(context, 14f)));
      }

      holder.contentTextView.setText(sb);

      // The rounding option is given 22 dp, half of the 44 dp side.
      if (item.avatar != null && item.avatar.length() > 0) {
        String url = (String) holder.leftImageView.getTag();
        if (url == null || !url.equals(item.avatar)) {
          if (!TextUtils.isEmpty(item.avatar)) {
            try {
              ImageLoader.getInstance().displayImage(item.avatar, holder.leftImageView,
                  ImageOptions.createRoundedOptions(DensityUtils.dpToPx(context, 22f)));
            } catch (Exception e) {
              e.printStackTrace();
            }
            holder.leftImageView.setTag(item.avatar);
          }
        }
      } else {
        // When there is no avatar, the view falls back to a fixed drawable resource.
        holder.leftImageView.setImageResource(com.hq.adsdk.maindafa.R.drawable.keylines);
      }
    }

    return convertView;
  }

  /**
   * Integer.parseInt throws NumberFormatException for null as well as for bad or out-of-range text
   * such as "99999999999", so one catch returns 0 for all of them.
   */
  private static int parseCount(String value) {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

}
