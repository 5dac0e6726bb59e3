/*
 * Shows a list of strings as details_item rows, one TextView each. Rows are recycled with a
 * DetailsViewHolder stored as the view tag, so findViewById runs only on first inflation.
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
 * 详情列表适配器
 */
public final class DetailsAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public DetailsAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The list must be non-null, because its size is read directly as the row count.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the string.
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
                    R.layout.details_item, null);

            viewHolder = new DetailsViewHolder(DetailsAdapter.this);

            ((DetailsViewHolder) viewHolder).detailView = (TextView) convertView
                    .findViewById(R.id.tv_details);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DetailsViewHolder) convertView.getTag();
        }

        // Only a non-empty item calls setText; an empty item leaves whatever text the row view
        // already holds.
        if (!StringUtils.isEmpty(items.get(position))) {
            ((DetailsViewHolder) viewHolder).detailView.setText(items.get(position));

        }
        return convertView;
    }
}
