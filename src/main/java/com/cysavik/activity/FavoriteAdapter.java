/*
 * Binds the favourites list of MyFavoriteActivity. Each row is a map of string fields from
 * activity.items, drawn into a left cover image, a styled content text and an optional addon line.
 * The activity's currentType picks one of five layouts through FavoriteTypeSwitchMap, so all rows
 * in one list share the same field keys and cover shape. Rows are recycled through a
 * LeftImageViewHolder stored as the view tag, so each branch sets the cover size and addon state
 * it needs. Covers are loaded by the shared ImageLoader.
 */
package com.cysavik.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.text.span.SpanBuilder;
import cn.zalnera.DensityUtils;

import java.util.Map;

public final class FavoriteAdapter extends BaseAdapter {
    /**
     * The adapter keeps no copy of the data. It reads items and currentType from this activity on
     * every call, so the activity must call notifyDataSetChanged after changing either.
     */
    final MyFavoriteActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public FavoriteAdapter(MyFavoriteActivity favoriteActivity, Context context) {
        super();
        this.activity = favoriteActivity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null items list gives zero rows instead of failing.
        return (activity.items != null) ? activity.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list; it returns the raw map for the
        // row.
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a favourite, and changes when the
        // list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftImageViewHolder viewHolder;
        // A new row stores its holder as the tag. A recycled row already carries one, so the tag
        // read below works on both paths.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_all_item, parent, false);
            viewHolder = new LeftImageViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder = (LeftImageViewHolder) convertView.getTag();
        // Rows are untyped in the activity list and are cast here to string maps. Every field
        // below is read by key and may be null.
        Map<String, String> map = (Map<String, String>) activity.items.get(position);

        // desc_color is the secondary text colour; title_color is used for the first, larger line
        // of each row.
        int desc_color = ContextCompat.getColor(context, com.hq.adsdk.maindafa.R.color.abc_toolbar_collapse_description);
        int title_color = ContextCompat.getColor(context, com.hq.adsdk.maindafa.R.color.abc_searchview_description_clear);

        // The addon line is hidden and cleared up front because a recycled row may still show the
        // previous row's label or video icon.
        viewHolder.addonTextView.setVisibility(View.GONE);
        viewHolder.addonTextView.setCompoundDrawables(null, null, null, null);


        // currentType is 1-based: type value n reads map[n - 1]. A slot left at 0 in the switch
        // map falls to default, and nothing is bound.
        switch (FavoriteTypeSwitchMap.map[activity.currentType - 1]) {
            case 1:
                // Lookbook, photo and trend favourites use a 93×139dp portrait cover with no
                // margins. Goods use a 93dp square.
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) viewHolder.leftImageView.getLayoutParams();
                lp1.width = DensityUtils.dpToPx(context, 93);
                lp1.height = DensityUtils.dpToPx(context, 139);
                lp1.setMargins(0, 0, 0, 0);


                // Only a non-empty title is appended, at 14sp. A missing or empty title leaves the
                // content text blank.
                SpanBuilder builder = new SpanBuilder();
                String title = map.get("title");
                if (title != null && title.length() > 0) {
                    builder.append(title, new ForegroundColorSpan(title_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));
                }

                viewHolder.contentTextView.setText(builder);

                String photo = map.get("photo");
                // Both counts must be present and numeric; Integer.parseInt throws
                // NumberFormatException on null or non-numeric text.
                int video = Integer.parseInt(map.get("video"));
                int vcnt = Integer.parseInt(map.get("vcnt"));

                ImageLoader.getInstance().displayImage(photo, viewHolder.leftImageView);

                // The label shows when the sum is positive. For example, video 0 and vcnt 3 give
                // 3, so the row is marked as having video.
                if (video + vcnt > 0) {
                    // 有视频
                    viewHolder.addonTextView.setVisibility(View.VISIBLE);

                    Drawable videoIcon = ContextCompat.getDrawable(context, R.drawable.video_flag);
                    // The icon's square bounds use the same 10sp size as the label beside it.
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // they must be set first.
                    int size = DensityUtils.spToPx(context,10);
                    videoIcon.setBounds(0, 0, size, size);
                    viewHolder.addonTextView.setCompoundDrawables(videoIcon, null, null, null);

                    SpanBuilder builder1 = new SpanBuilder();
                    int green = ContextCompat.getColor(context, R.color.green);
                    builder1.append(context.getString(R.string.has_video), new ForegroundColorSpan(green), new AbsoluteSizeSpan(DensityUtils.spToPx(context,10)));
                    viewHolder.addonTextView.setText(builder1);
                } else {
                    // 没有视频
                    viewHolder.addonTextView.setVisibility(View.GONE);
                    viewHolder.addonTextView.setCompoundDrawables(null, null, null, null);
                    viewHolder.addonTextView.setText("");
                }

                break;
            case 2:
                // Photo favourites read brand, English brand and season into up to three lines,
                // and pdesc into the addon line.
                String collect_photo = map.get("photo");
                String brand = map.get("brand");
                String brand_en = map.get("brand_en");
                String season = map.get("season");
                String pdesc = map.get("pdesc");

                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) viewHolder.leftImageView.getLayoutParams();
                lp2.width = DensityUtils.dpToPx(context, 93);
                lp2.height = DensityUtils.dpToPx(context, 139);
                lp2.setMargins(0, 0, 0, 0);

                SpanBuilder builderC = new SpanBuilder();
                // Later parts start with a newline only when they are appended, so missing fields
                // leave no blank lines. For example, brand and season with no brand_en give two
                // lines.
                if (brand != null && brand.length() > 0)
                    builderC.append(brand, new ForegroundColorSpan(title_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));

                if (brand_en != null && brand_en.length() > 0)
                    builderC.append("\n" + brand_en, new ForegroundColorSpan(desc_color));

                if (season != null && season.length() > 0)
                    builderC.append("\n" + season, new ForegroundColorSpan(desc_color));

                viewHolder.contentTextView.setText(builderC);

                if (pdesc != null && pdesc.length() > 0) {
                    viewHolder.addonTextView.setVisibility(View.VISIBLE);
                    viewHolder.addonTextView.setCompoundDrawables(null, null, null, null);

                    SpanBuilder spanBuilder = new SpanBuilder();
                    spanBuilder.append(pdesc, new ForegroundColorSpan(desc_color));
                    viewHolder.addonTextView.setText(spanBuilder);
                } else {
                    viewHolder.addonTextView.setVisibility(View.GONE);
                }

                ImageLoader.getInstance().displayImage(collect_photo, viewHolder.leftImageView);

                break;
            case 3:
                // Trend favourites take the cover from thumb and the title from cookbook_name;
                // content becomes the addon text.
                String cover = map.get("thumb");
                String title2 = map.get("cookbook_name");
                String mseason = map.get("season");
                String brief = map.get("content");

                LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) viewHolder.leftImageView.getLayoutParams();
                lp3.width = DensityUtils.dpToPx(context, 93);
                lp3.height = DensityUtils.dpToPx(context, 139);
                lp3.setMargins(0, 0, 0, 0);

                SpanBuilder builderD = new SpanBuilder();
                if (title2 != null && title2.length() > 0)
                    builderD.append(title2, new ForegroundColorSpan(title_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));

                if (mseason != null && mseason.length() > 0)
                    builderD.append("\n" + mseason, new ForegroundColorSpan(desc_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));

                viewHolder.contentTextView.setText(builderD);
                if (brief != null && brief.length() > 0) {
                    viewHolder.addonTextView.setVisibility(View.VISIBLE);
                    // Long content is capped at four lines in the addon view.
                    viewHolder.addonTextView.setMaxLines(4);
                    SpanBuilder spanBuilder = new SpanBuilder();
                    spanBuilder.append(brief, new ForegroundColorSpan(desc_color));
                    viewHolder.addonTextView.setText(spanBuilder);
                } else {
                    viewHolder.addonTextView.setVisibility(View.GONE);
                }

                ImageLoader.getInstance().displayImage(cover, viewHolder.leftImageView);

                break;
            case 4:
                // Goods read thumb, name and price and never show an addon line.
                String dpThumb = map.get("thumb");
                String dpTitle = map.get("name");
                String dpPrice = map.get("price");

                LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) viewHolder.leftImageView.getLayoutParams();
                lp4.width = DensityUtils.dpToPx(context, 93);
                lp4.height = DensityUtils.dpToPx(context, 93);
                lp4.setMargins(0, 0, 0, 0);

                SpanBuilder builderE = new SpanBuilder();
                if (dpTitle != null && dpTitle.length() > 0)
                    builderE.append(dpTitle, new ForegroundColorSpan(title_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));

                // The price goes on a second line with a ¥ prefix. For example, price "199" shows
                // as ¥199.
                if (dpPrice != null && dpPrice.length() > 0)
                    builderE.append("\n¥" + dpPrice, new ForegroundColorSpan(desc_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));

                viewHolder.contentTextView.setText(builderE);
                viewHolder.addonTextView.setVisibility(View.GONE);

                ImageLoader.getInstance().displayImage(dpThumb, viewHolder.leftImageView);
                break;

            case 5:
                // Strategies set only the cover height, 100dp. Width and margins are left as they are.
                LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) viewHolder.leftImageView.getLayoutParams();
                lp5.height = DensityUtils.dpToPx(context, 100);

                // Strategy rows load the cover before building the text. Both text parts end in a
                // newline, so the content text keeps a trailing line break.
                String featured_cover = map.get("thumb");
                ImageLoader.getInstance().displayImage(featured_cover, viewHolder.leftImageView);

                SpanBuilder builderF = new SpanBuilder();
                String words = map.get("rec_words");
                if (words != null && words.length() > 0)
                    builderF.append(words + "\n", new ForegroundColorSpan(title_color));

                String ftitle = map.get("theme_title");
                if (ftitle != null && ftitle.length() > 0)
                    builderF.append(ftitle + "\n", new ForegroundColorSpan(desc_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));

                viewHolder.contentTextView.setText(builderF);
                viewHolder.addonTextView.setVisibility(View.GONE);

                break;
            default:
                break;
        }


        return convertView;
    }
}
