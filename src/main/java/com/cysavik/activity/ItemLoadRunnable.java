/*
 * Reads the stored rows of a lookbook from the activity's cacheDb, using activity.queryParams as
 * the filter. Each row becomes a LookbookItem that is appended to lookbookInfo.item. Message 0 is
 * then sent to the activity's handler. A null field falls back to a default: an empty string for
 * photo, video, pdesc and txt, and "0" for goods and txt_type.
 */
package com.cysavik.activity;

import com.cysavik.model.LookbookItem;
import com.zalnera.base.util.ObjectUtils;

final class ItemLoadRunnable implements Runnable {

    final LookbookItemsActivity activity;

    ItemLoadRunnable(LookbookItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.unusedRows = activity.cacheDb.SearchAll(activity.queryParams, "lookbook_id",
                "user_id", null, true, "photo_sort");

        if (activity.unusedRows != null) {
            int size = activity.unusedRows.size();

            // loadedCount is one more than the row count, e.g. 5 rows give 6. LookbookHandler's
            // message 7 shows this value on the progress bar.
            activity.loadedCount = size + 1;

            for (int i = 0; i < size; i++) {
                // currentRow is stored on the activity, so after the loop it still holds the last
                // row.
                activity.currentRow = activity.unusedRows.get(i);

                LookbookItem lookbookItem = new LookbookItem();
                lookbookItem.photo = ObjectUtils.isEquals(activity.currentRow.get("photo"), null) ? "" : activity.currentRow
                        .get("photo")
                        .toString();
                // type is "-1" when the row's photo is null and "0" otherwise. The check uses the
                // raw field, not the converted string.
                lookbookItem.type = ObjectUtils.isEquals(activity.currentRow.get("photo"), null) ? "-1" : "0";
                lookbookItem.goods = ObjectUtils.isEquals(activity.currentRow.get("goods"), null) ? "0" : activity.currentRow
                        .get("goods")
                        .toString();

                lookbookItem.video = ObjectUtils.isEquals(activity.currentRow.get("video"), null) ? "" : activity.currentRow.get
                        ("video").toString();

                // Remote photos, whose path starts with "http", take width, height and photo_id
                // from the row, and a null photo_id gives id "0". Width and height get toString
                // called directly, so the row must contain both.
                if (lookbookItem.photo.startsWith("http")) {
                    lookbookItem.width = activity.currentRow.get("width").toString();
                    lookbookItem.height = activity.currentRow.get("height").toString();

                    lookbookItem.id = ObjectUtils.isEquals(activity.currentRow.get("photo_id"), null) ? "0" : activity.currentRow.get
                            ("photo_id").toString();
                } else {
                    // Local photos take their size from the file: getImageSize returns
                    // "width,height", so "800,600" splits into "800" and "600". The row's _id
                    // becomes the id.
                    String rsize = LookbookItemsActivity.getImageSize(lookbookItem.photo);// "width,height"

                    lookbookItem.width = rsize.substring(0, rsize.indexOf(","));
                    lookbookItem.height = rsize.substring(rsize.indexOf(",") + 1);
                    lookbookItem.id = activity.currentRow.get("_id").toString();
                }
                new StringBuilder().append("run: ").append(lookbookItem.width).append("/").append(lookbookItem.height);
                lookbookItem.pdesc = ObjectUtils.isEquals(activity.currentRow.get("pdesc"), null) ? "" : activity.currentRow.get
                        ("pdesc").toString();

                lookbookItem.txt = ObjectUtils.isEquals(activity.currentRow.get("txt"), null) ? "" : activity.currentRow.get("txt")
                        .toString();

                lookbookItem.txt_type = ObjectUtils.isEquals(activity.currentRow.get("txt_type"), null) ? "0" : activity.currentRow
                        .get("txt_type")
                        .toString();

                activity.lookbookInfo.item.add(lookbookItem);
            }
        }

        // The message is sent whether or not the query found any rows.
        activity.handler.sendEmptyMessage(0);
    }
}
