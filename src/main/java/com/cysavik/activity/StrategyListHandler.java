/*
 * Handles messages posted to the strategy list screen: message 1 opens SinaActivity and any other
 * code is ignored. The intent carries a text built from two resource strings and the activity's
 * title. It also carries a link from ApiUrls.getHunterUrl for the object id and content type, an
 * empty image URL, the object id and the page tag.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hq.adsdk.maindafa.R;

import cn.zalnera.ApiUrls;

final class StrategyListHandler extends Handler {
    final StrategyListActivity activity;

    StrategyListHandler(StrategyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            Intent intent = new Intent(this.activity, SinaActivity.class);
            String content = this.activity.getString(R.drawable.abc_ic_commit_search_api_mtrl_alpha) 
                                      + this.activity.getString(R.drawable.abc_ic_star_black_36dp) + ":" + this.activity.title;
            intent.putExtra("content", content);
            String hunterUrl = ApiUrls.getHunterUrl(this.activity.objectId, this.activity.contentType);
            intent.putExtra("url", hunterUrl);
            String imgurl = "";
            intent.putExtra("imgurl", imgurl);
            intent.putExtra("id", this.activity.objectId);
            intent.putExtra("t", this.activity.pageTag);
            this.activity.startActivity(intent);
            break;
        default:
        	break;
        }
    }
}
