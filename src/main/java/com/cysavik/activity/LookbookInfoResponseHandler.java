/*
 * Handles the reply that lists a lookbook's remote items during sync. Gson parses the body into a
 * JSONResult of LookbookInfo, and the item list is stored on SyncLookbookActivity. Every remote id
 * with no matching "id" among photoRows is added to deletedPhotoIds, and that list's size is then
 * added to totalTasks before updateProgressMax runs, so the maximum counts the deletions. A failed
 * request changes nothing.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookInfo;
import com.cysavik.model.LookbookItem;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Map;

final class LookbookInfoResponseHandler extends AsyncHttpResponseHandler {
    final SyncLookbookActivity activity;

    LookbookInfoResponseHandler(SyncLookbookActivity syncLookbookActivity) {
        super();
        activity = syncLookbookActivity;
    }

    @Override
    public final void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable)
    {
    }

    @Override
    public final void onSuccess(int i, Header headers[], byte responseBody[])
    {
        JSONResult jsonresult1;
        Type type1;
        try
        {
            type1 = new LookbookInfoTypeToken2(this).getType();
            jsonresult1 = new Gson().fromJson(new String(responseBody), type1);
            // A non-zero code skips both the scan and updateProgressMax, while a zero code with a
            // null item list still calls updateProgressMax.
            if(jsonresult1.code == 0)
            {
                if(((LookbookInfo)jsonresult1.data).item != null)
                {
                    activity.items = ((LookbookInfo)jsonresult1.data).item;
                    for(int j = 0; j < activity.items.size(); j++)
                    {
                        // look for a local row with the same id; none found means the item was removed locally
                        int k;
                        // Rows whose id is null never match. Example: remote ids a and b against
                        // row ids a and null leave k equal to photoRows.size() for b, so b alone
                        // is marked deleted.
                        for(k = 0; k < activity.photoRows.size() && (((Map)activity.photoRows.get(k)).get("id") == null || !((LookbookItem)activity.items.get(j)).id.equals(((Map)activity.photoRows.get(k)).get("id"))); k++);
                        if(k == activity.photoRows.size())
                        {
                            activity.deletedPhotoIds.add(((LookbookItem)activity.items.get(j)).id);
                        }
                    }

                    activity.totalTasks = activity.totalTasks + activity.deletedPhotoIds.size();
                }
                activity.updateProgressMax();
            }
        }
        catch(JsonParseException jsonparseexception)
        {
            jsonparseexception.printStackTrace();
        }
        return;
    }
}
