/*
 * Writes a loaded cover bitmap to cover.png in the lookbook's folder under GlobalData.StoragePath.
 * LookbookHandler checks that file first before it downloads the cover again.
 */
package com.cysavik.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.cysavik.model.GlobalData;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.base.util.FileUtils;

final class CoverSaveListener extends SimpleImageLoadingListener {

    final LookbookItemsActivity activity;

    CoverSaveListener(LookbookItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap
            loadedImage) {
        // A null bitmap writes no file, so the handler will still download the cover next time.
        if (loadedImage != null) {
            FileUtils.writeFile(GlobalData.StoragePath + activity.lookbookInfo.lookbook.lookbook_id
                            + "/cover.png",
                    loadedImage);
        }
    }
}
