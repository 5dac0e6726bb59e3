/*
 * On message 1, builds one SelectPhoto list per folder in activity.folderDirs and appends it to
 * activity.folderPhotos, then refreshes the folder adapter. The activity's folderNames,
 * currentPhotos and photo fields serve as scratch state for the loop.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.model.SelectPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

final class SelectPhotoHandler extends Handler {

  final SelectPhotoActivity activity;

  SelectPhotoHandler(SelectPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
        if (activity.folderDirs != null) {
          for (int j = 0; j < activity.folderDirs.size(); j++) {
            File file = activity.folderDirs.get(j);
            // File.list returns bare file names, so each SelectPhoto.path holds a name rather than
            // a full path. A null listing adds no entry, which shifts the positions of later
            // folders in folderPhotos.
            String[] names = file.list(new PhotoFileFilter(this));
            activity.folderNames = names == null ? null : Arrays.asList(names);
            activity.currentPhotos = new ArrayList<SelectPhoto>();
            if (activity.folderNames != null) {
              for (int i = 0; i < activity.folderNames.size(); i++) {
                activity.photo = new SelectPhoto();
                activity.photo.path = activity.folderNames.get(i);
                activity.currentPhotos.add(activity.photo);
              }

              activity.folderPhotos.add(activity.currentPhotos);

              activity.folderNames = null;
            }
          }
        }

        if (activity.folderPhotos != null) {
          activity.folderAdapter.notifyDataSetChanged();
        }

        break;
    }
  }
}
