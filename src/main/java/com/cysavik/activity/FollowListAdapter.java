/*
 * List adapter that renders the activity's follows list as rows with a two-colour name label and
 * an update count. Every call reads the activity's list directly and the adapter keeps no copy of
 * it, so the activity must call notifyDataSetChanged after changing the list.
 */
package com.cysavik.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.Follow;
import com.dailyshisk.activity.R;
import com.text.span.SpanBuilder;

public final class FollowListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    final MyFollowActivity activity;

    public FollowListAdapter(MyFollowActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // A null list is reported as zero rows, so the list view makes no getItem or getView calls
        // for it.
        return activity.follows != null ? activity.follows.size() : 0;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return activity.follows.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The position serves as the id, so ids are not stable when items are inserted or removed.
        return (long)i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        FollowItemHolder holder;
        String tag = MyFollowActivity.TAG;
        // A new row is inflated and its holder stored in the tag; a recycled row reuses that
        // holder, or looks its views up again if the tag is empty.
        if (view == null) {
            view = this.inflater.inflate(R.layout.listitem_my_follow, viewGroup, false);
            holder = new FollowItemHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (FollowItemHolder) view.getTag();
            if (holder == null) {
                holder = new FollowItemHolder(this, view);
            }
        }
        Follow follow = (Follow) activity.follows.get(i);
        int color = ContextCompat.getColor(this.context, com.hq.adsdk.maindafa.R.color.abc_search_hint);
        int color2 = ContextCompat.getColor(this.context, com.hq.adsdk.maindafa.R.color.abc_toolbar_collapse_description);
        SpanBuilder spanBuilder = new SpanBuilder();
        String str = follow.name;
        // The name with a trailing newline and the English name each get their own colour, and
        // either part is skipped when absent; for example, name "A" with an empty name_en gives
        // just "A\n".
        if (str != null) {
            spanBuilder.append(str + "\n", new ForegroundColorSpan(color));
        }
        String str2 = follow.name_en;
        if (str2 != null && str2.length() > 0) {
            spanBuilder.append(str2, new ForegroundColorSpan(color2));
        }
        holder.leftTextView.setText(spanBuilder);
        // update_num is parsed as an integer: "3" shows 3, and "0" or a negative value blanks the
        // field. The blanking is needed because a recycled row may still show the count of an
        // earlier item.
        if (Integer.parseInt(follow.update_num) > 0) {
            holder.numberTextView.setText(follow.update_num);
        } else {
            holder.numberTextView.setText("");
        }
        return view;
    }
}
