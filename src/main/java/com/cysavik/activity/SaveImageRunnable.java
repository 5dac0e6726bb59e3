/*
 * Loads the current grid image from its download URL as a bitmap and saves it under the file name
 * taken from that URL. It then posts to activity.handler either SaveImageDoneRunnable or an inline
 * failure runnable, and each one closes loadingDialog2.
 */
package com.cysavik.activity;

import android.graphics.Bitmap;

import com.cysavik.model.GridImage;
import com.cysavik.util.BitmapUtils;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

/**
 * Downloads and saves the current image. Completion or failure is posted through activity.handler,
 * so the dialog and toast run on that handler's thread.
 */
final class SaveImageRunnable implements Runnable {
	
	final ImageGridActivity activity;
	
	SaveImageRunnable(ImageGridActivity instance) {
		this.activity = instance;
	}
	
    @Override
    public final void run() {
        try {
            // An empty download URL skips the save and posts nothing to the handler.
            if (!StringUtils.isEmpty(activity.gridImages.get(activity.currentPosition).download)) {
                Bitmap bit = BitmapUtils.loadBitmap(activity.gridImages.get(activity.currentPosition).download);
                String fileNameTemp1 = "保存成功1！" + activity.gridImages.get(activity.currentPosition).download.substring(activity.gridImages.get(activity.currentPosition).download.lastIndexOf("/") + 1);
                // The file name is everything after the last slash, so ".../img/abc.jpg" gives
                // "abc.jpg"; a URL with no slash is used whole because lastIndexOf returns -1.
                BitmapUtils.saveBitmap(bit, activity.gridImages.get(activity.currentPosition).download.substring(activity.gridImages.get(activity.currentPosition).download.lastIndexOf("/") + 1), activity);
                activity.handler.post(new SaveImageDoneRunnable(this));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // An exception from loading or saving posts the failure runnable instead of the
            // success one.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.loadingDialog2.dismiss();
                    ToastUtils.show(activity, "保存失败");
                }
            });
        }

    }
}
