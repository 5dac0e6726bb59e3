package com.cysavik.activity;

import android.graphics.Bitmap;
import android.os.Environment;

import com.cysavik.model.SelectPhoto;
import com.cysavik.util.BitmapUtils;
import com.zalnera.base.util.FileUtils;
import com.zalnera.base.util.StringUtils;

/**
 * Runnable that decodes each non-empty selected url and writes the bitmap under CysaVik/grad
 * on external storage.
 */
final class SelectedPhotoSaver implements Runnable {
	final SelectPhotoActivity activity;

	SelectedPhotoSaver(SelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		for (int k = 0; k < activity.urls.size(); k++) {
			String url = (String) activity.urls.get(k);
			if (!StringUtils.isEmpty(url)){
				Bitmap bitmap = BitmapUtils.loadBitmap(activity.urls.get(k));

				int url_start = url.lastIndexOf("/",
						url.lastIndexOf("/") - 1);
				int url_end = url.lastIndexOf("/");

				String filename = url.substring(url_start,
						url_end);


				// the selected photo now points at its copy in the app folder
				if (activity.currentPhotos.get(k) != null) {
					SelectPhoto photo = (SelectPhoto) activity.currentPhotos.get(k);
					// The file name is the url's tail from its last "/" on, so the photo's new
					// path and the written file match; "x/y/15.jpg" gives "/15.jpg".
					photo.path = Environment.getExternalStorageDirectory()
							+ "/CysaVik/grad/"
							+ url.substring(
									url.lastIndexOf("/"));
				}

				FileUtils.writeFile(Environment.getExternalStorageDirectory()
						+ "/CysaVik/grad/"
						+ url.substring(
								url.lastIndexOf("/")), bitmap);

			}
		}
	}
}
