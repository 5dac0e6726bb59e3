/*
 * Binds TopicLookbook records to rows that each hold a brief title and a horizontal strip of that
 * lookbook's photos. For each row with photos it builds a fresh TopicPhotoAdapter and sets the
 * strip's height from the first photo's ratio. It also attaches a LookbookItemClickListener to
 * open the tapped photo. The constructor casts context to TopicActivity to read display density,
 * so only that activity can host this adapter.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysavik.activity.TopicActivity;
import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.TopicLookbook;
import com.cysavik.views.HorizontalListView_t;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;

/**
 * ListView适配器
 */
public final class TopicLookbookAdapter extends BaseAdapter {

	/**
	 * Public so LookbookItemClickListener can read the lookbook for a tapped row.
	 */
	public List<TopicLookbook> lookbooks;
	public Context context;
	private TopicPhotoAdapter photoAdapter;
	private LayoutInflater inflater;
	int firstVisible = 0;
	int lastVisible = 0;
	int visibleCount = 0;
	
	float density;
	/**
	 * Holds the last Intent that LookbookItemClickListener built and started.
	 */
	Intent intent;

	public TopicLookbookAdapter(List<TopicLookbook> lookbooks, Context context) {
		super();
		this.lookbooks = lookbooks;
		this.context = context;
		inflater = LayoutInflater.from(context);
		DisplayMetrics dm1 = new DisplayMetrics();
		((TopicActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm1);
		density = dm1.density;
	}
    
	@Override
	public int getCount() {
		return lookbooks.size();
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
		LookbookViewHolder3 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.topic_lb_photos, null);

			holder = new LookbookViewHolder3(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.topic_lb_ptit);
			holder.photoList = (HorizontalListView_t) convertView.findViewById(R.id.topic_lb_hitem);

			convertView.setTag(holder);
		} else {
			holder = (LookbookViewHolder3) convertView.getTag();
		}
		
		holder.photoList.setOnItemClickListener(new LookbookItemClickListener(this,position));
		if (!StringUtils.isEmpty(lookbooks.get(position).lookbook_brief))
			holder.titleView.setText(lookbooks.get(position).lookbook_brief);
		
		if(lookbooks.get(position).photos != null && lookbooks.get(position).photos.size()>0)
		{
			// A new adapter per bind makes a recycled strip show only this lookbook's photos.
			photoAdapter = new TopicPhotoAdapter(lookbooks.get(position).photos,context);
			holder.photoList.setAdapter(photoAdapter);	
			holder.photoList.setBackgroundColor(context.getResources()
					.getColor(android.R.color.white));
			
			LayoutParams para= holder.photoList.getLayoutParams();
			
			para.width = LayoutParams.FILL_PARENT;
			if(lookbooks.get(position).photos != null && lookbooks.get(position).photos.size()>0)
			{
				if(StringUtils.isEmpty(lookbooks.get(position).photos.get(0).width)||StringUtils.isEmpty(lookbooks.get(position).photos.get(0).height))
				{
					// Each photo cell is 2/5 of screen width, so the default strip height is that
					// width times 3/2 plus 22; e.g. screen width 1080 gives 432, then 648, then
					// 670.
					para.height = CysavikApplication.screenWidth*2/5*3/2+22;
				}else{
					 // With known sizes the height follows the first photo's ratio but never drops
					 // below the default: width 432 with a 600x400 photo gives 432*400/600+22 =
					 // 310, and since 648 > 310 it becomes 670.
					 para.height = (CysavikApplication.screenWidth*2/5*Integer.valueOf(lookbooks.get(position).photos.get(0).height)/Integer.valueOf(lookbooks.get(position).photos.get(0).width)+22);
				     if((CysavikApplication.screenWidth*2/5*3/2)>para.height)
					 {
						 para.height = CysavikApplication.screenWidth*2/5*3/2+22;
					 }
				}
				
			}
			else{
				para.height = CysavikApplication.screenWidth*2/5*3/2+22;
			}
			holder.photoList.setLayoutParams(para);
		}


		return convertView;
	}   


	
}
