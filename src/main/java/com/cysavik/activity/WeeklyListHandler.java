/*
 * Main-thread handler for LookbookListWeeklyActivity. Message 1 carries the list reply in obj; it
 * is parsed as a JSONResult of Lookbook, appended to the activity's lookbooks, and a new
 * LookbookAdapter is attached to the list view. Message 2 builds a share intent for the current
 * subject and starts SinaActivity.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 列表处理器
 * 
 */
final class WeeklyListHandler extends Handler {

	/**
	 * 外层
	 */
	final LookbookListWeeklyActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity
	 *            外层
	 */
	WeeklyListHandler(LookbookListWeeklyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				Type type = new WeeklyListTypeToken(this)
						.getType();
				Gson gson = new Gson();
				JSONResult<List<Lookbook>> result = gson
						.fromJson(msg.obj.toString(), type);
				// Only code 0 adds data; after a parse failure or another code, the adapter is
				// still rebuilt over the existing list.
				if (result != null && 0 == result.code) {
					activity.lookbooks.addAll(result.data);
				}
			} catch (JsonParseException e) {
			}
			if (activity.lookbooks != null) {
				// A new adapter is created on every such message instead of notifying the old one.
				activity.listAdapter = new LookbookAdapter(activity, activity,
						activity.lookbooks);
				activity.listView.setAdapter(activity.listAdapter);
			}
			break;
		case 2:
			// Reads subject, so subject must be set before message 2 is sent.
			activity.shareIntent = new Intent(activity, SinaActivity.class);
			activity.shareIntent.putExtra("content", "推荐潮流志精彩专题:"
					+ activity.subject.title);
			// URL地址
			activity.shareIntent.putExtra("url", "http://www.stylehub.example/");
			// 类型
			activity.shareIntent.putExtra("t", "subject");
			// 编号
			activity.shareIntent.putExtra("id", activity.subject.weekly_id);
			// 封面(这里使用远程地址)
			activity.shareIntent.putExtra("imgurl", activity.subject.cover);
			activity.startActivity(activity.shareIntent);
			break;
		default:
			break;
		}
	}
}
