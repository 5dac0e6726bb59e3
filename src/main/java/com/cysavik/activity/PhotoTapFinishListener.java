/*
 * Handles taps from the PhotoView attacher by finishing the photo editor on any tap on the photo;
 * the tap coordinates are ignored.
 */
package com.cysavik.activity;

import android.view.View;

import com.senab.photoview.PhotoViewAttacher;

final class PhotoTapFinishListener
  implements PhotoViewAttacher.OnPhotoTapListener
{
  final EditPhotoActivity activity;

  PhotoTapFinishListener(EditPhotoActivity editphotoactivity)
  {
    activity = editphotoactivity;
  }

  public final void onPhotoTap(View view, float f, float f1)
  {
    activity.finish();
  }
}
