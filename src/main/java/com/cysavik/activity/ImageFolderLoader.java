/*
 * Scans external-storage images of four MIME types, ordered by modification date, and records the
 * parent directory of each in the activity's folderDirs. folderNames serves as the lookup list for
 * duplicates. After the scan it closes the cursor, sets folderNames to null and signals the
 * activity's handler with an empty message whose what is 1.
 */
package com.cysavik.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

final class ImageFolderLoader implements Runnable {
	final SelectPhotoActivity activity;

	ImageFolderLoader(SelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = activity.getContentResolver();
		Cursor cur = cr.query(uri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/bmp", "image/gif", "image/jpeg",
						"image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

		// collect each folder that holds at least one image, once
		while (cur.moveToNext()) {
			// DATA holds the file path; its parent directory is what gets recorded, so two images
			// in one folder yield one entry.
			String fileName = cur.getString(cur
					.getColumnIndex(MediaStore.Images.Media.DATA));
			File file = new File(fileName);
			File parentFile = file.getParentFile();
			String fullPath = parentFile.getAbsolutePath();
			if (!activity.folderNames.contains(fullPath)) {
				activity.folderDirs.add(parentFile);
				activity.folderNames.add(fullPath);
			}
		}
		cur.close();
		for (int k = 0; k < activity.folderNames.size(); k++) {
			activity.folderNames.get(k);
		}
		activity.folderNames = null;
		activity.handler.sendEmptyMessage(1);
	}
}
