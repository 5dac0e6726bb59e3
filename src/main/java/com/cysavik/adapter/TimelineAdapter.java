/*
 * Backs a list of timeline rows of seven kinds: dates, lookbooks, subjects, paired trend images,
 * topics, strategies and themes. Each TimelineItem carries an int type and an obj payload, which
 * is cast to the model for that type. getView picks a layout and a holder class by type. It
 * inflates and tags the holder for a fresh row, or takes it back from the tag of a recycled row,
 * and then binds the model. The adapter is also the click listener for calendar icons, avatars and
 * both trend halves, and the data those clicks need travels on view tags set during binding. Topic
 * rows that lack a reply count start an HTTP request, and TopicReplyHandler fills the count in
 * later.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.activity.CalendarActivity;
import com.cysavik.activity.TrendInfoActivity;
import com.cysavik.activity.UserHomeActivity;
import com.cysavik.model.Lookbook;
import com.cysavik.model.Strategy;
import com.cysavik.model.Subject;
import com.cysavik.model.TLDateItem;
import com.cysavik.model.Theme;
import com.cysavik.model.TimelineItem;
import com.cysavik.model.Topic;
import com.cysavik.model.TrendTwins;
import com.cysavik.util.ImageOptions;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.TimeUtils;
import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import cn.zalnera.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows are recycled views, so a bind must set any state a previous item may have left. That is why
 * the visibility toggles below are set in both directions.
 */
public final class TimelineAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The caller's list, kept by reference. getCount and getItem read it live, so changes the
     * caller makes show up when the list next queries the adapter.
     */
    private List<TimelineItem> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read once at construction from ScreenUtils. The row and cover sizes below are all scaled
     * from this width, so a later change in screen size does not reach them.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Text colors for the two halves of a trend-twins row. The light pair is the default, and the
     * dark pair replaces it when a half's background is near white. The Sub variants color the
     * secondary uname line.
     */
    private int lightTextColor = Color.parseColor("#C4FFFFFF");
    private int lightSubTextColor = Color.parseColor("#60FFFFFF");
    private int darkTextColor = Color.parseColor("#C450504A");
    private int darkSubTextColor = Color.parseColor("#6050504A");

    /**
     * The same context inflates the rows and later starts activities in onClick.
     */
    public TimelineAdapter(Context context, List<TimelineItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.screenWidth = ScreenUtils.getScreenSize(this.context).x;
        this.screenHeight = ScreenUtils.getScreenSize(this.context).y;
    }

    private TimelineItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemAt(position).type;
    }

    @Override
    public final int getViewTypeCount() {
        return 7;
    }

    /**
     * Each case follows the same steps: reuse or create the holder, cast item.obj to that type's
     * model, then bind the fields. A type outside 0–6 hands back convertView untouched.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);

        // 取对应的model
        TimelineItem item = getItemAt(position);

        switch (item.type) {
            // 日期 item.type = 0
            case 0: {
                DateViewHolder dateViewHolder;
                View view = convertView;

                // A fresh row is inflated against parent without attaching to it, and its holder
                // is stored as the view tag. A recycled row returns the same holder from its tag.
                if (view == null) {
                    view = inflater.inflate(R.layout.item_rec_date, parent, false);
                    dateViewHolder = new DateViewHolder(this, view);
                    view.setTag(dateViewHolder);
                } else {
                    dateViewHolder = (DateViewHolder) view.getTag();
                }

                TLDateItem model = (TLDateItem) item.obj;

                // Both branches set visibility because the row may be recycled. INVISIBLE rather
                // than GONE keeps the label's space in the layout.
                if (model.isFirst) {
                    dateViewHolder.leftText.setVisibility(View.VISIBLE);
                } else {
                    dateViewHolder.leftText.setVisibility(View.INVISIBLE);
                }

                // The timestamp is shown as year-month-day followed by the abbreviated weekday,
                // with the weekday name taken from the device locale.
                String ds = TimeUtils.getTime(model.timestamp, new SimpleDateFormat("yyyy-MM-dd E", Locale.getDefault()));
                dateViewHolder.midText.setText(ds);

                // onClick recognizes the calendar icon by its id, so no tag is needed.
                dateViewHolder.calendarView.setOnClickListener(this);

                return view;
            }
            // 日标 item.type = 1
            case 1: {
                LookbookViewHolder2 viewHolder;
                View view = convertView;

                if (view == null) {
                    view = inflater.inflate(R.layout.item_rec_lookbook, parent, false);
                    viewHolder = new LookbookViewHolder2(this, view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (LookbookViewHolder2) view.getTag();
                }

                Lookbook model = (Lookbook) item.obj;

                // Row height is the width scaled by 62/59 in integer arithmetic. A 1080-wide
                // screen gives 66960/59 = 1134. Multiplying first keeps the ratio from truncating
                // to 1.
                int h = this.screenWidth * 62 / 59;
                // The params exist because inflate was given parent as root, which generates
                // layout params even without attaching.
                view.getLayoutParams().height = h;

                viewHolder.titleView.setText(model.title);

                // Builds "Collected by <uname>，<n>图". A null uname leaves only the prefix, and the
                // picture count is added only when above zero. For example, uname X with pcnt "3"
                // gives "Collected by X，3图".
                StringBuilder sb = new StringBuilder();
                sb.append("Collected by ");
                if (model.uname != null) {
                    sb.append(model.uname);
                }

                int pcnt = Integer.parseInt(model.pcnt);

                if (pcnt > 0) {
                    sb.append("，");
                    sb.append(pcnt);
                    sb.append("图");
                }

                viewHolder.descView.setText(sb);

                // The video label shows when vcnt plus first_v is positive, so either one being
                // nonzero is enough. For example, vcnt "0" and first_v "1" sum to 1 and show
                // has_video.
                int vcnt = 0;
                vcnt = Integer.parseInt(model.vcnt);
                vcnt += Integer.parseInt(model.first_v);
                if (vcnt > 0) {
                    viewHolder.infoView.setVisibility(View.VISIBLE);
                    viewHolder.infoView.setText(R.string.has_video);

                    // setCompoundDrawables draws at the drawable's own bounds, so the icon is
                    // first given a square of spToPx(10). Without setBounds it would keep empty
                    // bounds and not appear.
                    Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.video_flag);
                    int size = DensityUtils.spToPx(context, 10.0f);
                    drawable.setBounds(0, 0, size, size);
                    viewHolder.infoView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // GONE here and VISIBLE above, so a recycled row never keeps the previous
                    // item's label.
                    viewHolder.infoView.setVisibility(View.GONE);
                }


                // An empty or null goods_num skips parsing. The flag shows only for a positive
                // count, which is placed before the has_goods string; "2" gives 2 followed by that
                // string.
                if (!TextUtils.isEmpty(model.goods_num)) {
                    int goodsCount = Integer.parseInt(model.goods_num);
                    if (goodsCount > 0) {
                        viewHolder.goodsFlagView.setVisibility(View.VISIBLE);
                        viewHolder.goodsFlagView.setText(goodsCount + this.context.getResources().getString(R.string.has_goods));

                        Drawable drawable = ContextCompat.getDrawable(this.context, com.hq.adsdk.maindafa.R.drawable.panelBackground);
                        int size = DensityUtils.spToPx(context, 10.0f);
                        drawable.setBounds(0, 0, size, size);
                        viewHolder.goodsFlagView.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        viewHolder.goodsFlagView.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.goodsFlagView.setVisibility(View.GONE);
                }

                // The cover's tag holds the URL last requested for it. Rebinding a row that
                // already shows this URL skips a second displayImage, while a different URL loads
                // and replaces the tag.
                String tv = (String) viewHolder.coverView.getTag();
                if (tv == null || !tv.equals(model.cover)) {
                    ImageLoader.getInstance().displayImage(model.cover, viewHolder.coverView);
                    viewHolder.coverView.setTag(model.cover);
                }

                // The avatar's tag carries the uid that onClick reads. It is rewritten on every
                // bind, so a recycled row opens the current item's user.
                viewHolder.avatarView.setOnClickListener(this);
                viewHolder.avatarView.setTag(model.uid);

                // The avatar loads with options built from a placeholder drawable and a 20 dp
                // value converted to pixels.
                int dp20 = DensityUtils.dpToPx(this.context, 20.0f);
                ImageLoader.getInstance().displayImage(model.uavatar, viewHolder.avatarView, ImageOptions.createPlaceholderRoundedOptions(com.hq.adsdk.maindafa.R.drawable.keylines, dp20));

                return view;
            }
            // 专题 item.type = 2
            case 2: {
                SubjectViewHolder viewHolder;
                View view = convertView;

                if (view == null) {
                    view = inflater.inflate(R.layout.item_rec_subject, parent, false);
                    viewHolder = new SubjectViewHolder(this, view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (SubjectViewHolder) view.getTag();
                }

                Subject model = (Subject) item.obj;

                // Only the cover is resized here, to width*195/320. A width of 1080 gives
                // 210600/320 = 658 after integer division.
                int h = this.screenWidth * 195 / 320;
                viewHolder.coverView.getLayoutParams().height = h;

                // Same URL-tag check as the lookbook cover: the load is skipped when this cover
                // view already shows the URL.
                String tv = (String) viewHolder.coverView.getTag();
                if (tv == null || !tv.equals(model.cover)) {
                    ImageLoader.getInstance().displayImage(model.cover, viewHolder.coverView);
                    viewHolder.coverView.setTag(model.cover);
                }

                viewHolder.titleView.setText(model.title);

                return view;
            }
            // 潮图 item.type = 3
            case 3: {
                TrendTwinsViewHolder viewHolder;
                View view = convertView;

                if (view == null) {
                    view = inflater.inflate(R.layout.item_rec_trend_twins, parent, false);
                    viewHolder = new TrendTwinsViewHolder(this, view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (TrendTwinsViewHolder) view.getTag();
                }

                // The two columns share the width left after three 14 dp gaps. With 1080 px and 42
                // dp coming to 126 px, each column is (1080-126)/2 = 477 wide and 477*31/30 = 492
                // high.
                int colWidth = (this.screenWidth - DensityUtils.dpToPx(this.context, 14.0f * 3)) / 2;
                int colHeight = colWidth * 31 / 30;

                TrendTwins model = (TrendTwins) item.obj;

                // Both halves get the whole TrendTwins as their tag. onClick tells them apart by
                // view id and picks leftOne or rightOne.
                viewHolder.leftLayout.setOnClickListener(this);
                viewHolder.rightLayout.setOnClickListener(this);
                viewHolder.rightLayout.setTag(model);
                viewHolder.leftLayout.setTag(model);

                // Defaults for a dark background: light text, light sub text and the matching
                // icon. They are overridden below when the background is near white.
                int textColor = lightTextColor;
                int subColor = this.lightSubTextColor;
                int iconId = com.hq.adsdk.maindafa.R.drawable.panelMenuListTheme;

                // left
                ViewGroup.LayoutParams lp = viewHolder.leftCoverView.getLayoutParams();
                lp.height = colHeight;
                lp.width = colWidth;

                // The row's height is the cover height plus a fixed 85 dp. At 3 px per dp that is
                // 492 + 255 = 747.
                int minusH = DensityUtils.dpToPx(this.context, 85.0f);
                view.getLayoutParams().height = colHeight + minusH;

                ImageLoader.getInstance().displayImage(model.leftOne.cover, viewHolder.leftCoverView);
                // A placeholder that is only read after bg_color has been parsed into it.
                int leftBgColor = -1;
                if (model.leftOne.bg_color != null) {
                    leftBgColor = Color.parseColor(model.leftOne.bg_color);
                    viewHolder.leftLayout.setBackgroundColor(leftBgColor);
                }

                // 深底浅字,浅底深字
                if (model.leftOne.bg_color != null) {
                    int red = Color.red(leftBgColor);
                    int green = Color.green(leftBgColor);
                    int blue = Color.blue(leftBgColor);
                    // Distance from white in RGB space picks the text scheme, and below 60 counts
                    // as a light background that takes dark text. A background of 240 in each
                    // channel gives sqrt(3*15²) ≈ 26, so dark text. A background of 200 in each
                    // gives sqrt(3*55²) ≈ 95, so the light text stays.
                    double dis = Math.sqrt(Math.pow(255 - red, 2) + Math.pow(255 - green, 2) + Math.pow(255 - blue, 2));
                    if (dis < 60) {
                        // 浅底深字
                        textColor = darkTextColor;
                        subColor = darkSubTextColor;
                        iconId = com.hq.adsdk.maindafa.R.drawable.panelMenuListWidth;
                    }
                }

                if (model.leftOne.title != null) {
                    viewHolder.leftTitleView.setText(model.leftOne.title);
                }

                // The description is built from the cookbook name, passed with a 12 sp size span
                // and the main text color, then the uname on a new line with a 10 sp span and the
                // sub color. Either part is left out when null.
                com.text.span.SpanBuilder sb = new com.text.span.SpanBuilder();
                if (model.leftOne.cookbook_name != null) {
                    sb.a(model.leftOne.cookbook_name, new ForegroundColorSpan(textColor), new AbsoluteSizeSpan(DensityUtils.spToPx(this.context, 12.0f)));
                }
                if (model.leftOne.uname != null) {
                    sb.a("\n" + model.leftOne.uname, new ForegroundColorSpan(subColor), new AbsoluteSizeSpan(DensityUtils.spToPx(this.context, 10.0f)));
                }
                viewHolder.leftDescView.setText(sb);

                // 取商品个数
                if (!TextUtils.isEmpty(model.leftOne.goods_num)) {
                    int goodsNum = Integer.parseInt(model.leftOne.goods_num);
                    if (goodsNum > 0) {
                        viewHolder.leftInfoView.setVisibility(View.VISIBLE);
                        viewHolder.leftInfoView.setText(goodsNum + this.context.getResources().getString(R.string.has_goods));

                        Drawable drawable = ContextCompat.getDrawable(this.context, iconId);
                        int iSize = DensityUtils.spToPx(this.context, 10.0f);
                        drawable.setBounds(0, 0, iSize, iSize);
                        viewHolder.leftInfoView.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        viewHolder.leftInfoView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.leftInfoView.setVisibility(View.INVISIBLE);
                }


                // right
                if (model.rightOne != null) {
                    viewHolder.rightLayout.setVisibility(View.VISIBLE);

                    lp = viewHolder.rightCoverView.getLayoutParams();
                    lp.height = colHeight;
                    lp.width = colWidth;

                    ImageLoader.getInstance().displayImage(model.rightOne.cover, viewHolder.rightCoverView);

                    // The scheme and icon are reset before the right half is checked, so the left
                    // half's choice does not carry over. leftBgColor is reused to hold the right
                    // half's color.
                    leftBgColor = -1;
                    textColor = lightTextColor;
                    subColor = this.lightSubTextColor;
                    iconId = com.hq.adsdk.maindafa.R.drawable.panelMenuListTheme;

                    if (model.rightOne.bg_color != null) {
                        leftBgColor = Color.parseColor(model.rightOne.bg_color);
                        viewHolder.rightLayout.setBackgroundColor(leftBgColor);
                    }

                    // 深底浅字,浅底深字
                    if (model.rightOne.bg_color != null) {
                        int red = Color.red(leftBgColor);
                        int green = Color.green(leftBgColor);
                        int blue = Color.blue(leftBgColor);
                        // Same distance-from-white rule and threshold as the left half.
                        double dis = Math.sqrt(Math.pow((255 - red), 2) + Math.pow((255 - green), 2) + Math.pow((255 - blue), 2));
                        if (dis < 60) {
                            // 浅底深字
                            textColor = darkTextColor;
                            subColor = darkSubTextColor;
                            iconId = com.hq.adsdk.maindafa.R.drawable.panelMenuListWidth;
                        }
                    }

                    if (model.rightOne.title != null) {
                        viewHolder.rightTitleView.setText(model.rightOne.title);
                    }

                    sb = new com.text.span.SpanBuilder();
                    if (model.rightOne.cookbook_name != null) {
                        sb.a(model.rightOne.cookbook_name, new ForegroundColorSpan(textColor), new AbsoluteSizeSpan(DensityUtils.spToPx(this.context, 12.0f)));
                    }
                    if (model.rightOne.uname != null) {
                        sb.a("\n" + model.rightOne.uname, new ForegroundColorSpan(subColor), new AbsoluteSizeSpan(DensityUtils.spToPx(this.context, 10.0f)));
                    }

                    viewHolder.rightDescView.setText(sb);

                    // 取商品个数
                    if (!TextUtils.isEmpty(model.rightOne.goods_num)) {
                        int goodsNum = Integer.parseInt(model.rightOne.goods_num);
                        if (goodsNum > 0) {
                            viewHolder.rightInfoView.setVisibility(View.VISIBLE);
                            viewHolder.rightInfoView.setText(goodsNum + this.context.getResources().getString(R.string.has_goods));

                            Drawable drawable = ContextCompat.getDrawable(this.context, iconId);
                            int iSize = DensityUtils.spToPx(this.context, 10.0f);
                            drawable.setBounds(0, 0, iSize, iSize);
                            viewHolder.rightInfoView.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            viewHolder.rightInfoView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        viewHolder.rightInfoView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.rightLayout.setVisibility(View.INVISIBLE);
                }


                return view;
            }
            // 话题 item.type = 4
            case 4: {
                TopicViewHolder viewHolder;
                View view = convertView;

                if (view == null) {
                    view = inflater.inflate(R.layout.item_rec_topic, parent, false);
                    viewHolder = new TopicViewHolder(this, view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (TopicViewHolder) view.getTag();
                }

                Topic model = (Topic) item.obj;
                viewHolder.titleView.setText(model.topic_title);

                // A missing reply count starts a POST of topic_id to the topic_info API.
                // TopicReplyHandler writes the count into this holder when the response arrives
                // and stores it on the model, so later binds take the else branch without a new
                // request.
                if (model.replies == null) {
                    RequestParams params = new RequestParams();
                    params.put("topic_id", model.topic_id);

                    HttpClientHolder.getAsyncClient().post(context, ApiUrls.getApiUrl("topic_info"), params, new TopicReplyHandler(this, model, viewHolder));
                } else {
                    // A stored positive count shows as "已有N人参与讨论"; for example, "12" gives
                    // 已有12人参与讨论. Zero or below clears the text, so a recycled row shows nothing.
                    int replyCount = Integer.parseInt(model.replies);
                    if (replyCount > 0) {
                        viewHolder.numberView.setText("已有" + replyCount + "人参与讨论");
                    } else {
                        viewHolder.numberView.setText("");
                    }
                }

                return view;
            }
            // 攻略 item.type = 5
            case 5: {
                StrategyViewHolder viewHolder;
                View view = convertView;

                if (view == null) {
                    view = inflater.inflate(R.layout.item_rec_strategy, parent, false);
                    viewHolder = new StrategyViewHolder(this, view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (StrategyViewHolder) view.getTag();
                }

                Strategy model = (Strategy) item.obj;

                viewHolder.recWordsView.setText(model.title);
                viewHolder.themeTitleView.setText(model.theme_title);
                // An empty user name clears the line instead of leaving a bare "by " or the
                // previous row's name.
                if (!TextUtils.isEmpty(model.user_name)) {
                    viewHolder.descView.setText("by " + model.user_name);
                } else {
                    viewHolder.descView.setText("");
                }

                // Same goods rule as the lookbook row. The parsed number only decides visibility,
                // and the label is prefixed with the original goods_num string.
                if (!TextUtils.isEmpty(model.goods_num)) {
                    int cnt = Integer.parseInt(model.goods_num);
                    if (cnt > 0) {
                        viewHolder.infoView.setVisibility(View.VISIBLE);
                        viewHolder.infoView.setText(model.goods_num + this.context.getResources().getString(R.string.has_goods));

                        Drawable drawable = ContextCompat.getDrawable(this.context, com.hq.adsdk.maindafa.R.drawable.panelBackground);
                        int size = DensityUtils.spToPx(this.context, 10.0f);
                        drawable.setBounds(0, 0, size, size);

                        viewHolder.infoView.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        viewHolder.infoView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.infoView.setVisibility(View.INVISIBLE);
                }

                // The strategy cover loads on every bind, with no URL-tag check.
                ImageLoader.getInstance().displayImage(model.cover, viewHolder.coverView);

                return view;
            }
            // 主题 item.type = 6
            case 6: {
                ThemeViewHolder viewHolder;
                View view = convertView;

                if (view == null) {
                    view = inflater.inflate(R.layout.item_rec_theme, parent, false);
                    viewHolder = new ThemeViewHolder(this, view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ThemeViewHolder) view.getTag();
                }

                Theme model = (Theme) item.obj;

                ImageLoader.getInstance().displayImage(model.cover, viewHolder.coverView);
                viewHolder.titleView.setText(model.title);

                // The count, shown as "<n>篇攻略", and the background color are applied only when the
                // theme supplies them.
                if (!TextUtils.isEmpty(model.strategy_num)) {
                    String s = model.strategy_num + "篇攻略";
                    viewHolder.infoView.setText(s);
                }

                if (model.bg_color != null) {
                    int color = Color.parseColor(model.bg_color);
                    viewHolder.contentLayout.setBackgroundColor(color);
                }

                return view;
            }
            default: {
                return convertView;
            }
        }
    }

    /**
     * One listener serves the calendar icon, the avatars and both trend halves, dispatching on
     * view id. Avatars and trend halves read the data bound to their tag in getView, while the
     * calendar needs none. Activities start from the adapter's context.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightCalendarView: {
                Intent intent = new Intent(context, CalendarActivity.class);
                context.startActivity(intent);
            }
            break;
            case R.id.avatarImageView: {
                // The uid was set as the avatar's tag when the row was bound.
                String uid = (String) v.getTag();
                Intent i = new Intent(context, UserHomeActivity.class);
                i.putExtra("uid", uid);
                context.startActivity(i);
            }
            break;
            case R.id.rlLeft: {
                TrendTwins tt = (TrendTwins) v.getTag();
                // The trend page opens only when this half exists, and it receives that half's
                // trend_id.
                if (tt.leftOne != null) {
                    Intent intent = new Intent(context, TrendInfoActivity.class);
                    intent.putExtra("trend_id", tt.leftOne.trend_id);
                    context.startActivity(intent);
                }
            }
            break;
            case R.id.rlRight: {
                TrendTwins tt = (TrendTwins) v.getTag();
                // Mirrors the left branch with rightOne. An absent right half does nothing here,
                // and getView also hides it.
                if (tt.rightOne != null) {
                    Intent intent = new Intent(context, TrendInfoActivity.class);
                    intent.putExtra("trend_id", tt.rightOne.trend_id);
                    context.startActivity(intent);
                }
            }
            break;
        }
    }
}
