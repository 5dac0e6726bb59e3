/*
 * Runs the settings screen: a login or logout action, cache size and clearing, a bookmark switch,
 * and rows that open MiscActivity with an int "TAG" extra or LoginActivity. Views and the
 * "userinfo" preferences are bound in onViewCreated, which runs before onResume; onResume then
 * refreshes the login label and computes the cache size each time the screen returns. onClick
 * dispatches on view id. BookmarkSwitchListener writes through the prefs field set here.
 */
package com.cysavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalnera.HttpClientHolder;

import com.cysavik.activity.LoginActivity;
import com.cysavik.activity.MiscActivity;
import com.cysavik.model.User;
import com.cysavik.util.CacheUtils;
import com.dailyshisk.activity.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalnera.base.util.StringUtils;

import java.math.BigDecimal;

public final class SettingFragment extends Fragment implements View.OnClickListener {

    private TextView notiText;

    private TextView adviseText;

    private TextView clearText;

    private TextView sizeText;

    private TextView clauseText;

    private TextView quitText;

    private RelativeLayout topLayout;

    private RelativeLayout assessLayout;

    private LinearLayout cacheLayout;

    /**
     * Holds the last formatted cache size. It keeps its earlier value when a later calculation
     * throws.
     */
    private String cacheSize;

    /**
     * Set in onViewCreated. It is used by BookmarkSwitchListener and by the logout branch, both of
     * which need it non-null.
     */
    SharedPreferences prefs;

    private SwitchButton bookmarkSwitch;

    private long sentinel = -10723226L;

    public SettingFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onClick(View view) {
        // MiscActivity TAG values: assess is 1, notifications is 2, advise is 3 and clause is 4.
        switch (view.getId()) {
            case R.id.ibtn_mune:
                getActivity().finish();
                break;
            // The cache row and the size label both clear the cache. The label is set to "0KB"
            // directly rather than recomputed.
            case R.id.ll_0:
                CacheUtils.clearCache(getActivity());
                sizeText.setText("0KB");
                break;
            case R.id.tv_size:
                CacheUtils.clearCache(getActivity());
                sizeText.setText("0KB");
                break;
            case R.id.rl_assess:
                Intent departIntent = new Intent(this.getActivity(), MiscActivity.class);
                departIntent.putExtra("TAG", 1);
                startActivity(departIntent);
                break;
            // Notifications need a logged-in user; otherwise the login screen opens instead.
            case R.id.tv_noti:
                User user = User.getCurrentUser();
                if (user.logined()) {
                    Intent privateMessageIntent = new Intent(getActivity(), MiscActivity.class);
                    privateMessageIntent.putExtra("TAG", 2);
                    startActivity(privateMessageIntent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_advise:
                Intent commonIntent = new Intent(this.getActivity(), MiscActivity.class);
                commonIntent.putExtra("TAG", 3);
                startActivity(commonIntent);
                break;
            case R.id.tv_clause:
                Intent protocolintent = new Intent(this.getActivity(), MiscActivity.class);
                protocolintent.putExtra("TAG", 4);
                startActivity(protocolintent);
                break;
            // The label toggles: with a logged-in user it logs out, and otherwise it opens login.
            case R.id.tv_quit:
                User user2 = User.getCurrentUser();
                if (user2.logined()) {
                    user2.logout();
                    SharedPreferences.Editor editor = prefs.edit();
                    // Putting a null string removes the stored user id.
                    editor.putString("user_id", null);
                    editor.apply();
                    quitText.setText(R.string.login);
                    int green = ContextCompat.getColor(getActivity(), R.color.green);
                    quitText.setTextColor(green);
                    // Cookies are cleared so later requests from the shared client no longer carry
                    // the old session.
                    HttpClientHolder.clearCookies();
                    Intent broadIntent = new Intent();
                    broadIntent.setAction("cn.cysavik.user.LOGOUT");
                    // The logout action is sent as a local broadcast, so only receivers registered
                    // in this app's process get it.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadIntent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = User.getCurrentUser();
        // The label is checked on every resume, so coming back from LoginActivity shows the new
        // state.
        if (user.logined()) {
            quitText.setText(R.string.logout);
        } else {
            quitText.setText(R.string.login);
            int green = ContextCompat.getColor(getActivity(), R.color.green);
            quitText.setTextColor(green);
        }
        try {
            Context context = this.getActivity();
            // App-internal cache is always counted. External cache and internal files are added
            // only when external storage is mounted.
            long size = CacheUtils.calculateSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                size += CacheUtils.calculateSize(context.getExternalCacheDir());
                size += CacheUtils.calculateSize(context.getFilesDir());
            }
            String cacheSize;
            // Each step divides by 1024 and uses the first unit where the next step would fall
            // below 1. For example, 1,572,864 bytes gives 1536.0 KB, then 1.5, which is not below
            // 1, then 0.0015, which is. The result is "1.50MB".
            double size2 = size / 1024.0;
            // Under 1024 bytes, for example 512 bytes, the label is "0K".
            if (size2 < 1) {
                cacheSize = "0K";
            } else {
                double size3 = size2 / 1024.0;
                if (size3 < 1) {
                    // setScale(2, 4) rounds to two decimals with BigDecimal's ROUND_HALF_UP. Going
                    // through Double.toString gives BigDecimal the short decimal text rather than
                    // the double's exact binary value.
                    cacheSize = new BigDecimal(Double.toString(size2)).setScale(2, 4).toPlainString() + "KB";
                } else {
                    double size4 = size3 / 1024.0;
                    if (size4 < 1) {
                        cacheSize = new BigDecimal(Double.toString(size3)).setScale(2, 4).toPlainString() + "MB";
                    } else {
                        double size5 = size4 / 1024.0;
                        if (size5 < 1) {
                            cacheSize = new BigDecimal(Double.toString(size4)).setScale(2, 4).toPlainString() + "GB";
                        } else {
                            // This branch builds the BigDecimal from the double directly, with the
                            // same rounding.
                            cacheSize = new BigDecimal(size5).setScale(2, 4).toPlainString() + "TB";
                        }
                    }
                }
            }
            // Writes the field only when every step above succeeded.
            this.cacheSize = cacheSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The local variable ended inside the try, so this reads the field. A null or empty value
        // shows "0KB".
        if (!StringUtils.isEmpty(cacheSize)) {
            sizeText.setText(cacheSize);
        } else {
            sizeText.setText("0KB");
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notiText = (TextView) view.findViewById(R.id.tv_noti);
        adviseText = (TextView) view.findViewById(R.id.tv_advise);
        clearText = (TextView) view.findViewById(R.id.tv_clear);
        sizeText = (TextView) view.findViewById(R.id.tv_size);
        clauseText = (TextView) view.findViewById(R.id.tv_clause);
        quitText = (TextView) view.findViewById(R.id.tv_quit);
        topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
        bookmarkSwitch = (SwitchButton) view.findViewById(R.id.bookmarkSwitch);
        // Both the bookmark value and the user id live in the "userinfo" preferences file.
        prefs = this.getActivity().getSharedPreferences("userinfo", 32768);
        // The default of 1 means the switch starts on when nothing has been saved.
        int bookmark = prefs.getInt("bookmark", 1);
        if (bookmark == 1) {
            bookmarkSwitch.setCheckedImmediately(true);
        } else {
            bookmarkSwitch.setCheckedImmediately(false);
        }
        // The listener is attached after the initial state is set, so restoring the saved state
        // writes nothing back.
        bookmarkSwitch.setOnCheckedChangeListener(new BookmarkSwitchListener(this));
        assessLayout = (RelativeLayout) view.findViewById(R.id.rl_assess);
        cacheLayout = (LinearLayout) view.findViewById(R.id.ll_0);
        // Only these seven views get clicks. clearText and topLayout are looked up but get no
        // listener here.
        quitText.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        sizeText.setOnClickListener(this);
        clauseText.setOnClickListener(this);
        adviseText.setOnClickListener(this);
        notiText.setOnClickListener(this);
        assessLayout.setOnClickListener(this);
    }
}
