package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.util.ImageLoader2;
import com.cysavik.util.LoadMode;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.util.List;

public final class CoverAdapter extends BaseAdapter {

	private List<String> covers;
	private Context context;
	private ImageLoader2 imageFetcher;

	public CoverAdapter(List<String> covers, Context context) {
		this.covers = covers;
		this.context = context;
		imageFetcher = ImageLoader2.getInstance(3, LoadMode.LIFO);
	}

	@Override
	public int getCount() {
		// The covers list must be non-null, since it is read with no check.
		return covers.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoverHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.setcover_item,
					null);
			holder = new CoverHolder(this);
			holder.cover = (ImageView) view.findViewById(R.id.iv_cover);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CoverHolder) view.getTag();
		}
		ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
		// Integer division, then 10 px less, e.g. a 720 px screen gives 720 / 4 − 10 = 170 px; the
		// height copies it to keep the cell square.
		params.width = (CysavikApplication.screenWidth / 4) - 10;
		params.height = params.width;
		// Remote covers go through ImageLoader, local ones through the local fetcher
		if (!StringUtils.isEmpty(covers.get(position))) {
			if (covers.get(position).indexOf("http://") >= 0) {
				ImageLoader.getInstance().displayImage(covers.get(position),
						holder.cover);
			} else {
				imageFetcher.display(covers.get(position), holder.cover);
			}
		}
		return view;
	}
}
