/*
 * Holds the ImageView of one topic_lbphotos_list_item row for TopicPhotoAdapter.
 */
package com.cysavik.adapter;

import android.widget.ImageView;

final  class PhotoViewHolder {
	PhotoViewHolder(TopicPhotoAdapter adapter) {
		this.adapter=adapter;
	}
	ImageView  photoView;
    final TopicPhotoAdapter adapter;
}
