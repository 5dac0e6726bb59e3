/*
 * Adapts a list of color strings to rows of the color_item layout, painting each row's TextView
 * background with the parsed color. Rows are recycled through a ColorViewHolder stored as the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;

/**
 * 颜色适配器
 */
public final class ColorAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public ColorAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the color string.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        Object viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.color_item, null);

            viewHolder = new ColorViewHolder(ColorAdapter.this);

            ((ColorViewHolder) viewHolder).colorView = (TextView) convertView
                    .findViewById(R.id.tv_color);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ColorViewHolder) convertView.getTag();
        }

        // Drops the first two characters and prefixes "#", so "0x336699" becomes "#336699". A
        // non-empty item must therefore have two leading characters, followed by a hex form that
        // Color.parseColor accepts.
        if (!StringUtils.isEmpty(items.get(position))) {
            ((ColorViewHolder) viewHolder).colorView
                    .setBackgroundColor(Color.parseColor("#"
                            + items.get(position).substring(2)));

        }
        return convertView;
    }
}
