/*
 * Saves one item's downloaded photo into the lookbook folder under GlobalData.StoragePath. The
 * file is named after the last path segment of that item's photo. The index passed to the
 * constructor selects the item in lookbookInfo.item, so it must still be valid when loading
 * completes.
 */
package com.cysavik.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.cysavik.model.GlobalData;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.base.util.FileUtils;

final class ItemPhotoSaveListener extends SimpleImageLoadingListener {

    final LookbookItemsActivity activity;
    final int index;

    ItemPhotoSaveListener(LookbookItemsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // For example, photo "a/b/p123.jpg" gives "p123.jpg". A photo with no slash keeps its
            // whole string, because lastIndexOf returns -1 and substring then starts at 0.
            FileUtils.writeFile(GlobalData.StoragePath + activity.lookbookInfo.lookbook.lookbook_id
                            + "/"
                            + activity.lookbookInfo.item.get(index).photo
                            .substring
                                    (activity.lookbookInfo.item.get(index).photo.lastIndexOf("/")
                                            + 1),
                    loadedImage);
        }
    }

}
