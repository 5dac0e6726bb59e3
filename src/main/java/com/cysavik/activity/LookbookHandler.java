/*
 * Handles messages for LookbookItemsActivity by code. Code 0 loads the cover and starts item
 * loading; 1 and 2 switch the item list between a large centred layout and a medium bottom-aligned
 * one; 3 scrolls to the current item. Code 4 toggles the favourite state after a server reply, 5
 * confirms a report, 6 opens the share screen, 7 updates the progress bar and 8 records an
 * offline-saved lookbook. Each cover path decides for itself when loadItems runs. All state is
 * read from and written to the activity's fields.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.cysavik.model.GlobalData;
import com.cysavik.model.JSONCommonResult;
import com.cysavik.util.BitmapBlur;
import com.cysavik.util.ImageLoader2;
import com.cysavik.util.LoadMode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.FileUtils;
import com.zalnera.base.util.ObjectUtils;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

final class LookbookHandler extends Handler {

    final LookbookItemsActivity activity;

    LookbookHandler(LookbookItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                // In the creating branch the first local row becomes queryParams, which is also
                // the filter ItemLoadRunnable passes to cacheDb.
                if (activity.creating) {
                    // With no local rows this branch does nothing, and loadItems is not called.
                    if (activity.localRows != null && activity.localRows.size() > 0) {
                        activity.queryParams = activity.localRows.get(0);

                        if (!ObjectUtils.isEquals(activity.queryParams.get("cover"), null)) {
                            // An http cover loads asynchronously through CoverLoadListener, while
                            // loadItems below runs at once without waiting for it.
                            if (activity.queryParams.get("cover").toString().startsWith("http")) {
                                ImageLoader.getInstance().displayImage(activity.queryParams.get("cover").toString(),
                                        activity.coverView,
                                        new CoverLoadListener(this));
                            } else {
                                ImageLoader2.getInstance(3, LoadMode.LIFO);

                                // Any other cover value is decoded here as a local path, sampled
                                // against 1024 by 1024.
                                Bitmap coverBitmap = ImageLoader2.decodeSampled(activity.queryParams.get("cover").toString(), 1024, 1024);

                                if (coverBitmap != null) {
                                    Bitmap blurredCover = BitmapBlur.blur(coverBitmap);

                                    activity.coverView.setImageBitmap(blurredCover);
                                }

                                // The fade runs even when decoding returned null, in which case
                                // coverView animates whatever it already shows.
                                AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
                                animation.setDuration(600);
                                activity.coverView.startAnimation(animation);
                            }
                        }

                        // Runs whether or not the row has a cover.
                        activity.loadItems();
                    }
                } else {
                    // With no lookbookInfo nothing loads, and loadItems is not called.
                    if (activity.lookbookInfo != null) {
                        // This is the same path CoverSaveListener writes to.
                        File coverFile = new File(GlobalData.StoragePath +
                                activity.lookbookInfo.lookbook.lookbook_id + "/cover.png");
                        if (coverFile.exists()) {//sdcard优先
                            Bitmap coverBitmap = BitmapFactory.decodeFile(GlobalData.StoragePath +
                                    activity.lookbookInfo.lookbook.lookbook_id + "/cover.png");

                            if (coverBitmap != null) {
                                Bitmap blurredCover = BitmapBlur.blur(coverBitmap);
                                activity.coverView.setImageBitmap(blurredCover);
                            }

                            AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
                            animation.setDuration(600);
                            activity.coverView.startAnimation(animation);
                            // Here loadItems runs right after the local cover is shown.
                            activity.loadItems();
                        } else {
                            // Without a saved file, items load only from CoverDownloadListener
                            // once the download ends. Without a cover URL, they load
                            // straight away.
                            if (!StringUtils.isEmpty(activity.lookbookInfo.lookbook.cover)) {
                                ImageLoader.getInstance().displayImage(activity.lookbookInfo.lookbook.cover, activity.coverView,
                                        new CoverDownloadListener(this));
                            } else {//无封面
                                activity.loadItems();
                            }
                        }
                    }
                }
                break;
            case 1: {
                // Message 1 gives the list largeItemSize height and centres it.
                // notifyDataSetChanged lets the adapter rebuild its views for the new size, and
                // the menu is shown.
                activity.listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LookbookItemsActivity.largeItemSize);
                activity.listParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                activity.itemList.setLayoutParams(activity.listParams);

                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.menuLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                // Message 2 gives the list mediumItemSize height and aligns it to the bottom. It
                // also hides the menu and closes open popups through dismissPopups.
                activity.listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LookbookItemsActivity.mediumItemSize);
                activity.listParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                activity.itemList.setLayoutParams(activity.listParams);

                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }

                activity.menuLayout.setVisibility(View.GONE);

                activity.dismissPopups();
                break;
            }
            case 3:
                // Message 3 scrolls to the activity's offset for currentIndex.
                activity.itemList.scrollTo(activity.getItemOffset(activity.currentIndex));
                break;
            case 4: {
                // Messages 4 and 5 carry the reply JSON in msg.obj. The parsed result is stored on
                // the activity, and only code 0 counts as success.
                activity.result = JSONCommonResult.fromJsonString(msg.obj.toString());

                if (activity.result != null && activity.result.code == 0) {
                    if (activity.lookbookInfo != null) {
                        // The favourite flag flips. Any fav other than null or "0" counts as
                        // favourited and becomes "0" with favcnt minus one, so "1" and "12" become
                        // "0" and "11". Otherwise fav becomes "1" and favcnt goes up by one.
                        // favcnt must parse as an integer.
                        if (activity.lookbookInfo.lookbook.fav != null && !activity.lookbookInfo.lookbook.fav.equals("0")) {
                            activity.lookbookInfo.lookbook.fav = "0";
                            activity.favoriteButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.switchMinWidth);
                            // Both the label and the stored count are computed from the old favcnt
                            // before it is replaced, so they agree.
                            activity.favoriteCountText.setText(String.valueOf(Integer.parseInt(activity.lookbookInfo.lookbook.favcnt) - 1));
                            activity.lookbookInfo.lookbook.setFavcnt(String.valueOf(Integer.parseInt(activity.lookbookInfo.lookbook.favcnt) - 1));
                        } else {
                            activity.lookbookInfo.lookbook.fav = "1";
                            activity.favoriteButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.switchPadding);
                            activity.favoriteCountText.setText(String.valueOf(Integer.parseInt(activity.lookbookInfo.lookbook.favcnt) + 1));
                            activity.lookbookInfo.lookbook.setFavcnt(String.valueOf(Integer.parseInt(activity.lookbookInfo.lookbook.favcnt) + 1));
                        }
                    }
                }
                break;
            }
            case 5: {
                activity.result = JSONCommonResult.fromJsonString(msg.obj.toString());

                if (activity.result != null && activity.result.code == 0) {
                    // A fixed confirmation toast appears only on success; a failure shows nothing.
                    ToastUtils.show(activity, "举报成功，谢谢支持");
                }

                break;
            }
            case 6: {
                // Message 6 opens SinaActivity. The content is built from a fixed tag, the item
                // count (0 when item is null) and the title. The cover URL, type "lookbook" and
                // the lookbook id are passed as extras.
                activity.intent = new Intent(activity, SinaActivity.class);

                activity.intent.putExtra("content", "#天天时装#笔记  [" + ((activity.lookbookInfo.item != null)
                        ? activity.lookbookInfo.item.size() : 0) + "图]" + activity.lookbookInfo.lookbook.title);
                activity.intent.putExtra("imgurl", activity.lookbookInfo.lookbook.cover);
                activity.intent.putExtra("t", "lookbook");
                activity.intent.putExtra("id", activity.lookbookInfo.lookbook.lookbook_id);

                activity.startActivity(activity.intent);
                break;
            }
            case 7:
                // Message 7 sets the progress bar to loadedCount, which ItemLoadRunnable sets to
                // the row count plus one.
                activity.progressBar.setProgress(activity.loadedCount);
                break;
            case 8:
                try {
                    // Message 8 hides the load layout, switches loadButton to the offlined image
                    // and then saves the lookbook.
                    activity.loadLayout.setVisibility(View.GONE);
                    activity.loadButton.setImageResource(com.dailyshisk.activity.R.drawable.offlined);

                    // The lookbook JSON is stored as <id>/<id>.txt beside its pictures in
                    // GlobalData.StoragePath.
                    FileUtils.writeFile(GlobalData.StoragePath + activity.lookbookInfo.lookbook
                            .lookbook_id
                            + "/" + activity.lookbookInfo.lookbook.lookbook_id
                            + ".txt", activity.itemsJson, false);

                    Log.i("lookbook", "handleMessage: " + activity.lookbookInfo.lookbook.title + activity.lookbookInfo.lookbook.uname);
                    // A new queryParams map holding id, title and user name replaces the
                    // activity's current one and is added to lookbookDb.
                    activity.queryParams = new HashMap<>();
                    activity.queryParams.put("lookbook_id", activity.lookbookInfo.lookbook.lookbook_id);
                    activity.queryParams.put("title", activity.lookbookInfo.lookbook.title);
                    activity.queryParams.put("uname", activity.lookbookInfo.lookbook.uname);
                    // pcnt comes from pageCount when that is not empty, otherwise from the item
                    // count. When neither is available the row gets no pcnt.
                    if (!StringUtils.isEmpty(activity.pageCount)) {
                        activity.queryParams.put("pcnt", activity.pageCount);
                    } else if (activity.lookbookInfo != null && activity.lookbookInfo.item != null) {
                        activity.queryParams.put("pcnt", activity.lookbookInfo.item.size());
                    }
                    activity.lookbookDb.Add(activity.queryParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
