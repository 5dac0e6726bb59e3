/*
 * Supplies the photo cells of one lookbook's horizontal strip, sizing each to 2/5 of screen width
 * and loading its image through the Universal Image Loader with a PhotoLoadingListener. Each
 * cell's height follows the photo's own ratio with a floor of width times 3/2. The view's tag
 * holds the URL it last displayed, which the next bind uses to cancel that load.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.Photo;
import com.cysavik.util.ImageLoader2;
import com.cysavik.util.LoadMode;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.loadimage.ImageCache;
import com.zalnera.base.loadimage.ImageFetcher;
import com.zalnera.base.loadimage.ImageWorker;
import com.zalnera.base.util.ObjectUtils;
import com.zalnera.base.util.StringUtils;

import java.util.List;

public final class TopicPhotoAdapter extends BaseAdapter {
	
	private List<Photo>photos;
	private Context context;
	private BitmapFactory.Options decodeOptions;
	private ImageCache imageCache;
	ImageWorker imageFetcher;
	private ImageLoader2 threadConfig;
	
	public TopicPhotoAdapter(List<Photo> photos,Context context){
		super();
		this.photos=photos;
		this.context=context;
		decodeOptions = new BitmapFactory.Options();
		imageCache = ImageCache.getInstance(context);
		imageFetcher = new ImageFetcher(context);
		decodeOptions.inPreferredConfig=Bitmap.Config.RGB_565;
		threadConfig = ImageLoader2.getInstance(3, LoadMode.LIFO);
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true; 
		
	}
	
	@Override
	public int getCount() {
		return photos.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		PhotoViewHolder holder=null;
		if (convertView==null){
			convertView=(LayoutInflater.from(context)).inflate(R.layout.topic_lbphotos_list_item,null);
			holder=new PhotoViewHolder(this); 
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.topic_lb_photos);
			convertView.setTag(holder);
		}else{
			holder=(PhotoViewHolder)convertView.getTag();
        }
		
		
		LayoutParams para= holder.photoView.getLayoutParams();
		
		
		// With a screen width of 1080 every cell is 432 wide.
		para.width = CysavikApplication.screenWidth*2/5;		
		
		if(StringUtils.isEmpty(photos.get(position).height)|| StringUtils.isEmpty(photos.get(position).width))
		{
			// Missing width or height gives a 2:3 cell, e.g. 432 by 648.
			para.height = para.width*3/2;
		}else{
			para.height = para.width*Integer.valueOf(photos.get(position).height)/Integer.valueOf(photos.get(position).width);
		    // A cell more than 20 shorter than width times 3/2 is raised to it: a 400x300 photo
		    // gives 324, below 628, so 648; a 400x600 photo gives 648 and stays.
		    if((para.width*3/2-20)>para.height)
				{
					 para.height = para.width*3/2;
				 }
		}
		holder.photoView.setLayoutParams(para); 
		
		if (!StringUtils.isEmpty(photos.get(position).photo)) {
			
			String url = photos.get(position).photo;
			// A non-null tag means this recycled view last showed another URL, so its pending load
			// is cancelled and the memory cache cleared before the new load starts.
			if(!ObjectUtils.isEquals(holder.photoView.getTag(), null) ){
				ImageLoader.getInstance().getMemoryCache().clear();
		        ImageLoader.getInstance().cancelDisplayTask(holder.photoView);
				ImageLoader.getInstance().clearMemoryCache(); 
				ImageLoader.getInstance().getMemoryCache()
						.remove(holder.photoView.getTag().toString());
			}
			// A placeholder is shown until the new image arrives, so the recycled cell does not
			// keep the old photo meanwhile.
			holder.photoView.setImageResource(com.hq.adsdk.maindafa.R.drawable.suggestionRowLayout);
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().displayImage(url,
					holder.photoView, new PhotoLoadingListener(this)); 
			// Set after the display call so the next bind of this view knows which URL it was
			// showing.
			holder.photoView.setTag(url);

		}
		
		return convertView;
	}

}
