/*
 * Starts SinaActivity when a message with what 2 arrives. It passes the strategy's title, its
 * guide URL, the first photo's med_photo, the fixed "trend" type and the strategy id.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.zalnera.ApiUrls;

/**
 * 攻略指南
 */
final class StrategyHandler extends Handler {
    final StrategyActivity activity;

    StrategyHandler(StrategyActivity strategyActivity) {
        activity = strategyActivity;
    }

    public final void handleMessage(Message message) {
        // Other message codes are ignored. activity.strategy must be loaded here and must hold at
        // least one photo.
        if (message.what == 2) {
            Intent intent = new Intent(activity, SinaActivity.class);
            intent.putExtra("content", activity.strategy.title);
            intent.putExtra("url", ApiUrls.getHunterGuideUrl(activity.strategyId));
            intent.putExtra("imgurl", activity.strategy.photos.get(0).med_photo);
            intent.putExtra("t", "trend");
            intent.putExtra("id", activity.strategyId);
            activity.startActivity(intent);
        }
    }
}
