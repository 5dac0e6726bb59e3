/*
 * Feeds a list of subject categories for CommonActivity. Each item is either a type 1 heading
 * holding a SubjectStyle or a type 2 row holding a SubjectStyleTwins pair. getView reuses row
 * views through SubjectCategoryViewHolder and shows either the heading or the two side cells.
 * Every style cell shares one SubjectStyleClickListener, which reads the style back from the
 * cell's tag.
 */
package com.cysavik.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.SubjectCategoryItem;
import com.cysavik.model.SubjectStyle;
import com.cysavik.model.SubjectStyleTwins;
import com.dailyshisk.activity.R;

import java.util.List;

final class SubjectCategoryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SubjectCategoryItem> items;
	final CommonActivity activity;
	private SubjectStyleClickListener clickListener;
	/**
	 * The list is stored as passed rather than copied, so adding to it and calling
	 * notifyDataSetChanged is what updates the rows.
	 */
	@SuppressWarnings("unchecked")
	public SubjectCategoryAdapter(CommonActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.clickListener = new SubjectStyleClickListener(activity);
	}

	final private SubjectCategoryItem getItemAt(int position) {
		return items.get(position);
	}
	
	@Override
	final public int getCount() {

		// A null list shows as an empty one.
		return (this.items == null ? 0 : this.items.size());
	}

	@Override
	final public Object getItem(int position) {

		return getItemAt(position);
	}

	@Override
	final public long getItemId(int position) {

		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	final public View getView(int position, View convertView, ViewGroup parent) {

		SubjectCategoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_subject_category, parent, false);
			holder = new SubjectCategoryViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SubjectCategoryViewHolder) convertView.getTag();
		}
		
		SubjectCategoryItem data = getItemAt(position);
		// Each branch sets every visibility because a reused view keeps whatever state its
		// previous row left.
		if (data.type == 1) {
			holder.sectionView.setVisibility(View.VISIBLE);
			holder.leftView.setVisibility(View.GONE);
			holder.rightView.setVisibility(View.GONE);
			SubjectStyle subjectStyle = (SubjectStyle)data.obj;
			holder.sectionView.setText(subjectStyle.name);
		} else if (data.type == 2){
			holder.sectionView.setVisibility(View.GONE);
			holder.leftView.setVisibility(View.VISIBLE);
			holder.rightView.setVisibility(View.VISIBLE);
			SubjectStyleTwins twins = (SubjectStyleTwins)data.obj;
			holder.leftView.setText(twins.leftOne.name);
			holder.leftView.setOnClickListener(clickListener);
			holder.leftView.setTag(twins.leftOne);
			if(twins.rightOne != null) {
				holder.rightView.setText(twins.rightOne.name);
				holder.rightView.setOnClickListener(clickListener);
				holder.rightView.setTag(twins.rightOne);
			} else {
				// INVISIBLE keeps the right cell's space, so a lone left style stays in place.
				// With three children, for example, the second row holds one style.
				holder.rightView.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}

}
