/*
 * Binds Sub records to categoryitem rows grouped by title, and serves TopHeaderListView both as
 * its scroll listener and as its TopHeaderAdapter. A row shows its title and divider only where a
 * new title group begins. While scrolling, the first visible position goes to the list's
 * controlPinnedHeader. getTopHeaderState and configureTopHeader report where groups start and
 * write a group's title into a header view.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysavik.model.Sub;
import com.cysavik.views.TopHeaderListView;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;

public final class SubCategoryAdapter extends BaseAdapter implements AbsListView.OnScrollListener, 
	TopHeaderListView.TopHeaderAdapter {
	private List<Sub> subs;
	private Context context;
	
	public SubCategoryAdapter(List<Sub> subs, Context context) {
		this.context = context;
		this.subs = subs;
	}

	/**
	 * Writes the title of the row at position into the header's tv_title. An empty title leaves
	 * the header's previous text in place.
	 */
	@Override
	public final void configureTopHeader(View header, int position, int alpha) {
		if(!StringUtils.isEmpty(subs.get(position).title))
			((TextView)header.findViewById(R.id.tv_title)).setText(subs.get(position).title);
	}
	
	@Override
	public final int getCount() {
		return this.subs.size();
	}

	/**
	 * Returns the position index itself, not the Sub at that index.
	 */
	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Returns 0 for an empty list or a negative position, and 2 when firstViewPosition starts a
	 * title group, meaning the first row or a title that differs from the row before. Inside a
	 * group it returns 1. For example, titles A, A, B give 2, 1, 2 at positions 0, 1 and 2.
	 */
	@Override
	public final int getTopHeaderState(int firstViewPosition) {
		final int count = getCount();
        if (count == 0 || firstViewPosition < 0) {
            return 0;
        }
        boolean showing = false;
       
        if(firstViewPosition == 0) {
        	  showing = true;
          } else if(!subs.get(firstViewPosition).title.equals(subs.get(firstViewPosition-1).title)) {
        	  showing = true;
          }
 
        return showing ? 2 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SubCategoryHolder holder = null;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.categoryitem, null);
			holder = new SubCategoryHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.nameEn = (TextView) convertView.findViewById(R.id.tv_name_en);
			holder.line = (View) convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else {
			holder = (SubCategoryHolder) convertView.getTag();
		}
		
		// The title and divider are hidden first on each bind so that a recycled row which started
		// a group does not keep them.
		holder.title.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);
		
		if(!StringUtils.isEmpty(subs.get(position).name))
			holder.name.setText(subs.get(position).name);
		else
			holder.name.setText("");
		if(!StringUtils.isEmpty(subs.get(position).name_en))
			holder.nameEn.setText(subs.get(position).name_en);
		else
			holder.nameEn.setText("");
		
		// The headers show on row 0, or where the previous row has a non-empty, different title;
		// titles A, A, B show them on rows 0 and 2. The title text is set even while it stays
		// hidden.
		if(!StringUtils.isEmpty(subs.get(position).title)) {
			if(position == 0) {
				holder.title.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
			}
			else if(!StringUtils.isEmpty(subs.get(position - 1).title)) {
				if(!subs.get(position).title.equals(subs.get(position - 1).title)) {
					holder.title.setVisibility(View.VISIBLE);
					holder.line.setVisibility(View.VISIBLE);
				}
			}
			
			holder.title.setText(subs.get(position).title);
		}
		
		
		return convertView;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a TopHeaderListView has a pinned header to update, so scrolls of any other list are
		// ignored.
		if (view instanceof TopHeaderListView) {
            ((TopHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
