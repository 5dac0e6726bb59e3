/*
 * Supplies Subject rows to a list view, inflating item_subject only when no recycled view is given
 * and keeping its child views in a SubjectViewHolder stored as the row's tag. Each bind sizes the
 * row from the screen width and shows the flag image when update equals "1". It starts an
 * ImageLoader request only when the cover URL differs from the one last stored on that image view.
 */
package com.cysavik.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zalnera.ScreenUtils;

import com.cysavik.model.Subject;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class SubjectAdapter extends BaseAdapter {

    final SubjectListFragment fragment;
    private Context context;
    /**
     * Kept by reference, not copied, so getCount and getItem always read the caller's current
     * list.
     */
    private List<Subject> subjects;
    private LayoutInflater inflater;

    public SubjectAdapter(SubjectListFragment fragment, Context context, List<Subject> subjects) {
        this.fragment = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.subjects = subjects;
    }

    private Subject getSubject(int postion) {
        return subjects.get(postion);
    }

    @Override
    public int getCount() {
        return this.subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getSubject(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // make a view for it
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params for this parent
            // without attaching it; the list view attaches it itself.
            convertView = inflater.inflate(R.layout.item_subject, parent,
                    false);
            final SubjectViewHolder viewHolder = new SubjectViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        }

        // Every view built above carries its holder as tag, so a recycled row needs no new
        // lookups.
        SubjectViewHolder viewHolder = (SubjectViewHolder) convertView.getTag();
        Subject subject = getSubject(position);

        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // Height is 13/24 of the screen width, e.g. 1080 px wide gives 585 px tall rows.
        layoutParams.height = (int)(0.5416666666666666 * ScreenUtils.getScreenSize(context).x);

        if (subject.update != null && subject.update.equals("1")) {
            viewHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flagView.setVisibility(View.INVISIBLE);
        }
        // The image view's tag holds the last URL requested for it, so a recycled row showing the
        // same cover does not start a new load.
        String tag = (String) viewHolder.coverView.getTag();
        // 显示图片
        if (!TextUtils.isEmpty(subject.cover) && !subject.cover.equals(tag)) {// URL不空才显示

            ImageLoader.getInstance().displayImage(subject.cover, viewHolder.coverView);

            viewHolder.coverView.setTag(subject.cover);
        }
        viewHolder.titleView.setText(subject.title);
        return convertView;
    }

}
