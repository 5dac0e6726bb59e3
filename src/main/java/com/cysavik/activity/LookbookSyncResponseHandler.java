/*
 * Processes each HTTP reply in SyncLookbookActivity's sync, where action picks the branch and
 * index names the photoRows entry the request came from. A LOOKBOOK reply stores the remote
 * lookbook and walks photoRows: rows without an id are sent as TXT, PHOTO or VIDEO uploads, and
 * rows with an id count as done and may get a PHOTO_DESC request. Upload replies write the new
 * item id back into their row, DELETE replies just count, and a SORT reply closes the activity.
 * Branches touch progressBar and statusView, so callbacks must run on the UI thread.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.cysavik.model.LookbookItem;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ObjectUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;

final class LookbookSyncResponseHandler extends AsyncHttpResponseHandler  {
    /**
     * Request kind given at construction. LOOKBOOK, TXT, PHOTO, VIDEO, DELETE and SORT each select
     * a branch in onSuccess, and any other string matches none, so its reply is dropped.
     */
    final String action;
    /**
     * Row position given at construction; the TXT, PHOTO and VIDEO branches use it to find the
     * photoRows entry to update.
     */
    final int index;
    final SyncLookbookActivity activity;

    LookbookSyncResponseHandler(SyncLookbookActivity activity1, String s, int i)
    {
        super();
        activity = activity1;
        action = s;
        index = i;
    }

    /**
     * A failure is shown in the status line, and completedTasks is not advanced for a failed request.
     */
    @Override
    public final void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable)
    {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        activity.statusView.setText("\u540C\u6B65\u5931\u8D25");
    }

    @Override
    public final void onSuccess(int i, Header headers[], byte responseBody[])
    {
        if(action.equals("LOOKBOOK")) {
            JSONResult jsonresult = null;
            try {
                Type typeO = new LookbookTypeToken(this).getType();
                jsonresult = new Gson().fromJson(new String(responseBody), typeO);
            } catch (JsonParseException jsonparseexception) {
                jsonparseexception.printStackTrace();
            }
            // A LOOKBOOK reply that fails to parse or carries a non-zero code leaves every counter
            // and row unchanged.
            if (jsonresult != null && jsonresult.code == 0) {
                // The bar only moves forward: a progressValue of 40 over a current 30 is applied,
                // while 20 over 30 is ignored.
                if (activity.progressValue > activity.progressBar.getProgress()) {
                    activity.progressBar.setProgress(activity.progressValue);
                }
                if (jsonresult.data != null) {
                    activity.remoteLookbook = (Lookbook) jsonresult.data;
                    activity.completedTasks++;
                    activity.updateSyncProgress();
                    if (activity.photoRows != null) {
                        for (int j = 0; j < activity.photoRows.size(); j++) {
                            // A row with no id is sent as a new item; the upload branch below
                            // writes the returned id into the row.
                            if (ObjectUtils.isEquals(activity.photoRows.get(j).get("id"), null)) {
                                RequestParams requestParams = new RequestParams();
                                // sortParams is replaced for each such row, so a request carries
                                // that row's fields plus lookbook_id from the remote lookbook just
                                // stored.
                                activity.sortParams = requestParams;
                                activity.sortParams.put("lookbook_id", activity.remoteLookbook.lookbook_id);
                                // A row with txt is sent as TXT even if it also holds a photo. Its
                                // txt_type must be present, or toString throws
                                // NullPointerException.
                                if (!ObjectUtils.isEquals(activity.photoRows.get(j).get("txt"), null))
                                {
                                    activity.sortParams.put("type", activity.photoRows.get(j).get("txt_type").toString());
                                    activity.sortParams.put("txt", activity.photoRows.get(j).get("txt").toString());
                                    activity.sendRequest("TXT", activity.sortParams, j, "txt_save");
                                } else {
                                    // Paths starting with "http" are already remote, so only local
                                    // files are attached. A file that cannot be attached fails the
                                    // sync, and its row is not sent.
                                    if(!activity.photoRows.get(j).get("photo").toString().startsWith("http"))
                                    {
                                        RequestParams requestparams = activity.sortParams;
                                        File file = new File(activity.photoRows.get(j).get("photo").toString());
                                        try
                                        {
                                            requestparams.put("photo", file);
                                        }
                                        catch(Exception exception)
                                        {
                                            activity.statusView.setText("\u540C\u6B65\u5931\u8D25");
                                            continue;
                                        }
                                    }
                                    // The cover test compares activity.lookbook.cover with the
                                    // photo path exactly, so cover "/sdcard/a.jpg" flags the row
                                    // whose photo is that same string with is_cover 1. The cover
                                    // must be non-null.
                                    if(activity.lookbook.cover.equals(activity.photoRows.get(j).get("photo").toString()))
                                    {
                                        activity.sortParams.put("is_cover", 1);
                                    }
                                    // A row with a video goes out as VIDEO, with the photo
                                    // attached too when it is a local path. A row without a video
                                    // is a PHOTO upload.
                                    if(ObjectUtils.isEquals(activity.photoRows.get(j).get("video"), null))
                                    {
                                        activity.sendRequest("PHOTO", activity.sortParams, j, "lookbook_photo_upload");
                                        activity.statusView.setText("\u6B63\u5728\u540C\u6B65\u56FE\u7247......");
                                    } else
                                    {
                                        try
                                        {
                                            RequestParams requestparams1 = activity.sortParams;
                                            File file1 = new File(activity.photoRows.get(j).get("video").toString());
                                            requestparams1.put("video", file1);
                                        }
                                        catch(Exception exception1) { }
                                        activity.sendRequest("VIDEO", activity.sortParams, j, "video_save");
                                        activity.statusView.setText("\u6B63\u5728\u540C\u6B65\u89C6\u9891......");
                                    }
                                }
                            } else
                            {
                                // A row that already has an id counts as done at once. If it is a
                                // photo row holding both photo_id and pdesc, its description is
                                // sent as PHOTO_DESC.
                                activity.completedTasks++;
                                if(ObjectUtils.isEquals(activity.photoRows.get(j).get("txt"), null) && !ObjectUtils.isEquals(activity.photoRows.get(j).get("photo_id"), null) && !ObjectUtils.isEquals(activity.photoRows.get(j).get("pdesc"), null))
                                {
                                    RequestParams requestparams2 = new RequestParams();
                                    requestparams2.put("photo_id", activity.photoRows.get(j).get("photo_id"));
                                    requestparams2.put("desc", activity.photoRows.get(j).get("pdesc"));
                                    activity.sendRequest("PHOTO_DESC", requestparams2, 0, "photo_add_desc");
                                }
                                activity.updateSyncProgress();
                            }
                        }

                    }
                }
            }
        }
        else
        {
            if(action.equals("TXT") || action.equals("PHOTO") || action.equals("VIDEO")) {
                try {
                    Type typeT = new LookbookItemTypeToken(this).getType();
                    JSONResult jsonresult2 = new Gson().fromJson(new String(responseBody), typeT);
                    // An upload reply needs code 0 and data to count, so any other reply leaves
                    // completedTasks and the row untouched.
                    if (jsonresult2.code == 0 && jsonresult2.data!= null) {
                        if (activity.progressValue > activity.progressBar.getProgress()) {
                            activity.progressBar.setProgress(activity.progressValue);
                        }
                        activity.currentItem = (LookbookItem) jsonresult2.data;
                        activity.completedTasks++;
                        if (activity.currentItem != null) {
                            // Both id and photo_id get the returned item id. A later LOOKBOOK pass
                            // then counts this row as existing, and LookbookInfoResponseHandler's
                            // deletion scan finds it.
                            activity.photoRows.get(index).put("id", activity.currentItem.id);
                            activity.photoRows.get(index).put("photo_id", activity.currentItem.id);
                            activity.updateSyncProgress();
                            // Only PHOTO uploads chain a description request; a TXT or VIDEO reply
                            // is finished once its id is stored.
                            if (action.equals("PHOTO") && !ObjectUtils.isEquals(activity.photoRows.get(index).get("pdesc"), null)) {
                                RequestParams requestparams3 = new RequestParams();
                                requestparams3.put("photo_id", activity.currentItem.id);
                                requestparams3.put("desc", activity.photoRows.get(index).get("pdesc"));
                                activity.sendRequest("PHOTO_DESC", requestparams3, 0, "photo_add_desc");
                            }
                        }
                    }
                } catch (JsonParseException jsonparseexception2) {
                    jsonparseexception2.printStackTrace();
                }
            }else{
                if(action.equals("DELETE"))
                {
                    if (activity.progressValue > activity.progressBar.getProgress()) {
                        activity.progressBar.setProgress(activity.progressValue);
                    }
                    activity.completedTasks++;
                    activity.updateSyncProgress();
                }
                else if(action.equals("SORT"))
                {
                    // A SORT reply returns result -1 (Activity.RESULT_OK) to the caller and closes
                    // the activity without touching the progress counters.
                    activity.setResult(-1);
                    activity.finish();
                }
            }
        }
        return;
    }
}
