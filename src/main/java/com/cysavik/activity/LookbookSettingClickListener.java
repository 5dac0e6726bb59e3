/*
 * Dialog button listener that saves an edited lookbook setting when the text is not empty. It
 * picks the setting by comparing the label with the activity's views by identity. The title view
 * stores the text as title. The type view stores it as view_pwd with islock 1. The row keyed by
 * _id is then updated through lookbookDb, and FieldConfig.isDirty is set.
 */
package com.cysavik.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavik.util.FieldConfig;
import com.zalnera.base.util.StringUtils;

import java.util.HashMap;

final class LookbookSettingClickListener implements
		DialogInterface.OnClickListener {
	/**
	 * 外部类
	 */
	final LookbookSettingActivity activity;
	/**
	 * 编辑文本
	 */
	final EditText editText;
	/**
	 * 标签
	 */
	final TextView label;
	LookbookSettingClickListener(LookbookSettingActivity activity, EditText editText, TextView label) {
		super();
		this.activity = activity;
		this.editText = editText;
		this.label = label;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 更新相关字段
		if (!StringUtils.isEmpty(editText.getText().toString())) {
			// A fresh map for each click keeps fields from an earlier edit out of this update; it
			// is kept on the activity.
			activity.queryParams = new HashMap<>();
			activity.queryParams.put("_id", activity.lookbookId);
			if (label == activity.lookbookTitleView) {
				activity.queryParams.put("title", editText.getText().toString());
				label.setText(editText.getText().toString());
			} else if (label == activity.typeView) {
				activity.queryParams.put("islock", 1);
				activity.queryParams.put("view_pwd", editText.getText().toString());
				label.setText("密码:" + editText.getText().toString());
			}
			// Also runs when the label matches neither view, and then the map holds only _id.
			activity.lookbookDb.Update(activity.queryParams, "_id");
			FieldConfig.isDirty = true;
		}
	}
}
