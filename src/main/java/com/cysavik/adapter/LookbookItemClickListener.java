/*
 * Handles a tap on a photo inside one lookbook row of TopicLookbookAdapter. It builds an Intent to
 * ImageGridActivity, stores it in the adapter's intent field and starts it from the adapter's
 * context.
 */
package com.cysavik.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysavik.activity.ImageGridActivity;

final  class LookbookItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	LookbookItemClickListener(TopicLookbookAdapter adapter, int i)
	{
		this.adapter = adapter;
		position = i;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		(new StringBuilder()).append(position).append("--").append(i).append("topic_ps=").append(adapter.lookbooks.get(position));
		adapter.intent = new Intent(adapter.context, ImageGridActivity.class);
		// position picks the lookbook row, while i is the tapped photo's index within that row's
		// strip.
		adapter.intent.putExtra("pos", i);
		adapter.intent.putExtra("topic_ps", adapter.lookbooks.get(position));
		adapter.context.startActivity(adapter.intent);
	}

	final TopicLookbookAdapter adapter;
	final int position;
}
