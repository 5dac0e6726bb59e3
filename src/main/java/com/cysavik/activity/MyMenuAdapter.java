/*
 * Supplies the fixed seven-row menu of MyActivity. Positions 0 and 4 are separator lines; the
 * other five are icon, title and count rows. Counts come from the current User, except the
 * lookbook row, which counts records matching the user through the activity's dbManager. The body
 * data row at position 6 shows the alert colour and icon instead of a number when chest or weight
 * is zero.
 */
package com.cysavik.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import cn.zalnera.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MyMenuAdapter extends BaseAdapter {
    final MyActivity myActivity;
    private Context context;
    private LayoutInflater inflater;


    public MyMenuAdapter(MyActivity activity, Context context) {
        super();
        this.myActivity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed row count; getItemViewType and getView branch on these exact positions.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object; getView reads everything it needs directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the list never hands a separator view to a menu row, so the cast of
        // the tag in getView always finds a MyMenuViewHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 4 are separators (type 0); positions 1, 2, 3, 5 and 6 are menu rows
        // (type 1).
        if (position == 0 || position == 4) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 1) {
            MyMenuViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_my, parent, false);
                viewHolder = new MyMenuViewHolder(this, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyMenuViewHolder) convertView.getTag();
            }

            // Each menu row sets its own icon and title; the menu entries are tied to fixed
            // positions.
            if (position == 1) {
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.progressBarPadding));
                viewHolder.titleView.setText(R.string.my_lookbook);

                Map<String, Object> paramsMap = new HashMap<String, Object>();
                //将要搜索的信息封装到map对象中，然后传递到SearchAll()方法
                paramsMap.put("user_id", User.getCurrentUser().getUserId());
                try {
                    // The count is the size of the returned list. A null or empty result leaves
                    // the number text as it was, and any exception is only logged.
                    List list = this.myActivity.dbManager.SearchAll(paramsMap, "user_id", "", "", false, "");
                    if (list != null && list.size() > 0) {
                        viewHolder.numberView.setText(list.size() + "");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }


            } else if (position == 2) {
                //我收藏的
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.progressBarStyle));
                viewHolder.titleView.setText(R.string.my_like);
                // A count of zero or less clears the number instead of showing 0; the follow and
                // order rows keep the same rule.
                int likeCount = User.getCurrentUser().getLike_cnt();
                if (likeCount > 0) {
                    viewHolder.numberView.setText(String.valueOf(likeCount));
                } else {
                    viewHolder.numberView.setText("");
                }
            } else if (position == 3) {
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.queryBackground));
                viewHolder.titleView.setText(R.string.my_follow);
                int followCount = User.getCurrentUser().getFeed_cnt();
                if (followCount > 0) {
                    viewHolder.numberView.setText(String.valueOf(followCount));
                } else {
                    viewHolder.numberView.setText("");
                }
            } else if (position == 5) {
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.queryHint));
                viewHolder.titleView.setText(R.string.my_order);
                int orderCount = User.getCurrentUser().getOrder_cnt();
                if (orderCount > 0) {
                    viewHolder.numberView.setText(String.valueOf(orderCount));
                } else {
                    viewHolder.numberView.setText("");
                }
            } else if (position == 6) {
                //身体数据
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.radioButtonStyle));
                viewHolder.titleView.setText(R.string.my_data);

                int weight = User.getCurrentUser().getData_weight();
                // If either measurement is 0, the alert is shown: the alert colour and a 13dp icon
                // with 4px padding. Otherwise the text and icon are cleared.
                if (User.getCurrentUser().getData_chest() == 0 || weight == 0) {
                    viewHolder.numberView.setTextColor(ContextCompat.getColor(context, R.color.color_alert));
                    viewHolder.numberView.setText(com.hq.adsdk.maindafa.R.drawable.abc_text_select_handle_middle_mtrl_light);

                    Drawable warnIcon = ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.commitIcon);
                    int size = DensityUtils.dpToPx(context,13);
                    // setCompoundDrawables uses these bounds as given, so the icon must be sized
                    // first.
                    warnIcon.setBounds(0, 0, size, size);
                    viewHolder.numberView.setCompoundDrawables(warnIcon, null, null, null);
                    viewHolder.numberView.setCompoundDrawablePadding(4);
                } else {
                    viewHolder.numberView.setText("");
                    viewHolder.numberView.setCompoundDrawables(null, null, null, null);
                }
            }
        } else if (type == 0){
            // Separators inflate a new line view on every call and ignore convertView.
            convertView = inflater.inflate(R.layout.listitem_my_line, parent, false);
        }

        return convertView;
    }

}
