/*
 * Shows the push-notification switches and keeps them in sync with the server. onViewCreated
 * builds the list and adapter, then posts to "notif_set_flag". PushSettingFlagHandler fills
 * settingFlag from that reply and refreshes the adapter. Switch changes arrive through
 * saveSetting, which updates settingFlag and posts the single change to "notif_set_save".
 * settingFlag is shared state, read by the adapter and written by both this class and the flag
 * handler.
 */
package com.cysavik.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.model.NotificaitonSettingFlag;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;

public final class PushSettingFragment extends Fragment {

    private ListView listView;

    PushSettingAdapter adapter;

    NotificaitonSettingFlag settingFlag;

    public PushSettingFragment() {
        // The flag object exists before any view is created, so the adapter has something to bind
        // before the server replies.
        settingFlag = new NotificaitonSettingFlag();
    }

    final void saveSetting(String type, boolean state) {
        // A switch without a tag sends nothing.
        if (type == null) {
            return;
        }
        // The state is sent as text: true becomes "1" and false becomes "0", the same form the
        // adapter compares against.
        final String paramS = state ? "1" : "0";
        int paramType = 0;
        // The type number is the digit in the key. For example, "s3" sets settingFlag.s3 and posts
        // type 3.
        switch (type) {
            case "s0":
                settingFlag.s0 = paramS;
                paramType = 0;
                break;
            case "s1":
                settingFlag.s1 = paramS;
                paramType = 1;
                break;
            case "s2":
                settingFlag.s2 = paramS;
                paramType = 2;
                break;
            case "s3":
                settingFlag.s3 = paramS;
                paramType = 3;
                break;
            case "s4":
                settingFlag.s4 = paramS;
                paramType = 4;
                break;
            case "s5":
                settingFlag.s5 = paramS;
                paramType = 5;
                break;
            case "s6":
                settingFlag.s6 = paramS;
                paramType = 6;
                break;
            default:
                // An unknown key changes no local flag but is still posted, with type -1.
                paramType = -1;
                break;
        }
        RequestParams params = new RequestParams();
        params.put("type", paramType);
        params.put("s", paramS);
        String url = ApiUrls.getApiUrl("notif_set_save");
        // The save handler does nothing with the reply, so settingFlag keeps the new value
        // whatever the server answers.
        HttpClientHolder.getAsyncClient()
                .post(url, params, new PushSettingSaveHandler(this));
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dfpush_setting, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.push_listview);
        // The adapter must exist before the flag request is sent, because its handler calls
        // adapter.notifyDataSetChanged.
        adapter = new PushSettingAdapter(this, getActivity());
        listView.setAdapter(adapter);
        String url = ApiUrls.getApiUrl("notif_set_flag");
        // The request carries no parameters, and the activity is passed as the request context.
        HttpClientHolder.getAsyncClient()
                .post(getActivity(), url, new RequestParams(), new PushSettingFlagHandler(this));
    }
}
