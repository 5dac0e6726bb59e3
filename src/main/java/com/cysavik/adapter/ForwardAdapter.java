/*
 * Lists LookbookSimple entries as forward_item rows, each with a title and a check icon that is
 * shown when the entry's selected flag is set. Views are cached per row in a ForwardViewHolder
 * kept as the row tag. The adapter only reads the selected flags, so the icons change only when
 * the list rebinds its rows, for example after notifyDataSetChanged.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.model.LookbookSimple;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;

/**
 * 转发适配器
 */
public final class ForwardAdapter extends BaseAdapter {
    private Context context;
    private List<LookbookSimple> lookbooks;

    public ForwardAdapter(List<LookbookSimple> list, Context context) {
        this.context = context;
        this.lookbooks = list;
    }

    public final int getCount() {
        return lookbooks.size();
    }

    /**
     * Returns the boxed position rather than the LookbookSimple.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        ForwardViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.forward_item, null);

            viewHolder = new ForwardViewHolder(this);

            ((ForwardViewHolder) viewHolder).titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);

            ((ForwardViewHolder) viewHolder).selectedIconView = (ImageView) convertView
                    .findViewById(R.id.iv_selected);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ForwardViewHolder) convertView.getTag();
        }

        ((ForwardViewHolder) viewHolder).selectedIconView
                .setVisibility(View.GONE);

        // The icon was hidden just above, so a recycled row that was selected starts unselected
        // and the flag alone decides visibility. The title is set only when it is non-empty.
        if (!StringUtils.isEmpty(lookbooks.get(position).lookbook_title)) {
            ((ForwardViewHolder) viewHolder).titleView
                    .setText(lookbooks.get(position).lookbook_title);
        }

        if (lookbooks.get(position).selected) {
            ((ForwardViewHolder) viewHolder).selectedIconView
                    .setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
