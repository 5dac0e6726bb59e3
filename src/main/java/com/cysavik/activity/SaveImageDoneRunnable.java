package com.cysavik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zalnera.base.util.ToastUtils;

import java.io.File;

/**
 * Completion step posted by SaveImageRunnable. activity.activity is the ImageGridActivity.
 */
final class SaveImageDoneRunnable implements Runnable {
	
	final SaveImageRunnable activity;
	
	SaveImageDoneRunnable(SaveImageRunnable instance) {
		this.activity = instance;
	}
	
    @Override
    public final void run() {
        activity.activity.loadingDialog2.dismiss();
        ToastUtils.show(activity.activity, "已经保存到手机相册");

        // Asks the media scanner to scan the CysaVik folder so the saved image shows up in
        // the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/CysaVik/")));
        activity.activity.sendBroadcast(intent);
    }
} /*-- UI线程 --*/
