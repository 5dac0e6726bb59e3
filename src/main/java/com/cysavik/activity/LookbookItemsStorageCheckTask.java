/*
 * Checks external storage before LookbookItemsActivity downloads its images. With mounted storage
 * it starts the download at once, except on Marshmallow and later, where it first requests write
 * permission if that is missing. Without storage it posts a toast to the UI thread. Afterwards it
 * sends message 8 to the activity's handler if loadedCount equals the item count plus one.
 */
package com.cysavik.activity;

import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import cn.zalnera.AppHelper;

import com.zalnera.base.util.ToastUtils;

/**
 * 存储器检测任务
 */
final class LookbookItemsStorageCheckTask implements Runnable {
	
	final LookbookItemsActivity activity;
	
	/**
	 * 构造
	 * 
	 * @param activity 外层
	 */
	LookbookItemsStorageCheckTask(LookbookItemsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		final String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (AppHelper.isMarshmallowOrLater()) {
				// 需要运行时授权
				String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
				boolean reject = AppHelper.lacksPermission(storagePermission,
						activity);
				if (reject) {
					// The download does not start in this branch; request code 1 identifies this
					// request in the activity's permission result.
					ActivityCompat.requestPermissions(activity,
							new String[] { storagePermission }, 1);
				} else {
					activity.downloadImages();
				}
			} else {
				activity.downloadImages();
			}
		} else {
			// This task runs on its own thread: the toast is shown on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.show(activity, "未找到SD卡");
				}
			});
		}
		// Checked whichever branch ran above; e.g. three items need loadedCount 4 before message 8
		// is sent.
		if (activity.loadedCount == activity.lookbookInfo.item.size() + 1) {
			activity.handler.sendEmptyMessage(8);
		}
	}
}
