/*
 * Feeds a list of Brand records into a list view and marks where each letter group begins, both on
 * the rows and in a pinned header. getView hides a row's title and line, then shows them only on a
 * group's first row. getTopHeaderState applies the same start test, and configureTopHeader writes
 * a letter into the header. A group starts at position 0 or wherever szpyInitial differs from the
 * row above, so rows with the same initial form one group only if they are adjacent.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysavik.model.Brand;
import com.cysavik.views.TopHeaderListView;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;
import java.util.regex.Pattern;

public final class BrandAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener,TopHeaderListView.TopHeaderAdapter {

	private List<Brand> brands;
	private Context context;

	/**
	 * Only the value 0 lets getView draw group titles; nothing in this class assigns it after
	 * construction.
	 */
	private int headerMode = 0;

	public BrandAdapter(List<Brand> brands, Context context) {
		super();
		this.brands = brands;
		this.context = context;

	}

	
	/** 
	* 判断是否是英文字母的正则表达式
	*/
     private static boolean isAlphabetic(String s) { 
          // matches() needs the whole string to match, so only one ASCII letter passes: "A" is
          // true, "Ab" and "é" are false.
          Pattern pattern = Pattern.compile("[a-zA-Z]"); 
          return pattern.matcher(s).matches();
	} 

	/**
	 * Returns the upper-cased first character of the trimmed szpy, or '\0' when szpy is null or
	 * blank, so two brands without szpy count as the same initial.
	 */
	private static char szpyInitial(Brand brand) {
		String s = brand.szpy == null ? "" : brand.szpy.trim();
		return s.length() == 0 ? '\0' : s.toUpperCase().charAt(0);
	}


	@Override
	public int getCount() {

		return brands == null ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CategoryHolder holder;

		if (convertView == null) {
			convertView = (LayoutInflater.from(context)).inflate(
					R.layout.item_brand, parent, false);

			holder = new CategoryHolder(this,convertView);

			convertView.setTag(holder);

		} else {

			holder = (CategoryHolder) convertView.getTag();

		}
		// A recycled row may still show the title and line from its last position, so both are
		// hidden here and shown again only for a group start.
		holder.title.setVisibility(android.view.View.GONE);
		holder.line.setVisibility(android.view.View.GONE);

		if (!StringUtils.isEmpty(brands.get(position).name))
			holder.name.setText(brands.get(position).name);
		else
			holder.name.setText("");
		holder.nameEn.setText("");
		if (!StringUtils.isEmpty(brands.get(position).name_en)) {
			holder.nameEn.setText(brands.get(position).name_en);
			if (headerMode == 0) {

				// Position 0 opens a group whenever its trimmed name_en is non-empty: a non-letter
				// first character shows "#", a letter shows that character as written, not
				// upper-cased.
				if (position == 0 && brands.get(position).name_en.trim().length() > 0 && !isAlphabetic(brands.get(position).name_en.trim().substring(0, 1))) {
					holder.title.setVisibility(android.view.View.VISIBLE);
				    holder.line.setVisibility(android.view.View.VISIBLE);
					holder.title.setText("#");
				} else if(position == 0 && brands.get(position).name_en.trim().length() > 0 && isAlphabetic(brands.get(position).name_en.trim().substring(0, 1))){
					holder.title.setVisibility(android.view.View.VISIBLE);
				    holder.line.setVisibility(android.view.View.VISIBLE);
					holder.title.setText(brands.get(position).name_en.trim().substring(0, 1));
				} else if (position > 0 && isAlphabetic(brands.get(position).name_en.trim().substring(0, 1).toUpperCase()) && szpyInitial(brands.get(position)) != szpyInitial(brands.get(position - 1))){
					holder.title.setVisibility(android.view.View.VISIBLE);
				    holder.line.setVisibility(android.view.View.VISIBLE);
					holder.title.setText(brands.get(position).name_en.trim().substring(0, 1).toUpperCase());
				} 
				
			}
		}

		return convertView;
	}


	// 0 when there is nothing to pin; 2 at the first item of a letter group, else 1
	@Override
	public int getTopHeaderState(int position) {
	  if (this.getCount() == 0)
		  return 0;
	
	  if (position < 0)
		 return 0;
	  
	  boolean flag = false;  
	  
	  // A row with empty name_en is never a group start and returns 1, even at position 0.
	  if(!StringUtils.isEmpty(brands.get(position).name_en))
	  {
		 // A group start here is decided by szpy's first character, as in getView.
		 if(position == 0) 	  
			  flag = true;
		 else if(position>0 && isAlphabetic(brands.get(position).name_en.trim().substring(0, 1).toUpperCase())&&szpyInitial(brands.get(position))!= szpyInitial(brands.get(position - 1))) 
			  flag = true;
	  }
	  	
	  if(flag){
		  	return 2;
	  }else
		    return 1;
	}


	@Override
	public void configureTopHeader(View header, int position, int alpha) {
		// The text comes from the whole szpy, not name_en: "B" shows "B" while "Bo" or "2" shows
		// "#"; an empty szpy leaves the header text unchanged.
		if(!StringUtils.isEmpty(brands.get(position).szpy))
		  {
			  TextView tview = (TextView)header.findViewById(R.id.tv_title);
			  if(isAlphabetic(brands.get(position).szpy.toUpperCase()))
			    tview.setText(brands.get(position).szpy.toUpperCase());
			  else
				  tview.setText("#");
		  }
		
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a TopHeaderListView is told the first visible position; other hosts are ignored.
		if(view instanceof TopHeaderListView)
		{
		   TopHeaderListView listView = (TopHeaderListView) view;
	          listView.controlPinnedHeader(firstVisibleItem);
		}
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
