/*
 * Adapts a list of strings, one inflated details_item row per entry, with the text shown in
 * tv_details. A TextHolder kept as the row's tag saves looking up the TextView again when a row is
 * recycled.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;

/**
 * 地区标签适配器: one text cell per country/area tag of the search guide.
 */
public final class AreaTagAdapter extends BaseAdapter {
    /**
     * The list must be non-null, because getCount reads its size directly.
     */
    private List<String> items;
    private Context context;

    public AreaTagAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the string, so callers read the tag text from their own
        // list.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout attributes from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.details_item, null);
            holder = new TextHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.tv_details);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        // An empty entry skips setText, so a recycled row keeps its previous text.
        if (!StringUtils.isEmpty(items.get(position))) {
            holder.title.setText(items.get(position));
        }
        return convertView;
    }
}
