/*
 * Restarts the logged-in user's session when the app comes back from the background. The
 * needRelogin flag on the shared CysavikApplication links two callbacks. onActivityStopped sets
 * the flag once no activity is left in the foreground. The next onActivityResumed clears it and
 * calls restartSession if the current user is logged in. The other lifecycle callbacks do nothing.
 */
package com.cysavik.base.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.zalnera.ForegroundChecker;

import com.cysavik.model.User;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks{

    final CysavikApplication application;
    ActivityLifecycleListener(CysavikApplication application){
        this.application = application;
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(application.needRelogin){
            // The flag is cleared before the login check, so a logged-out user also drops the
            // pending flag, and the restart runs at most once per return to the foreground.
            application.needRelogin = false;
            if(User.getCurrentUser().logined()) {
                User.getCurrentUser().restartSession(application);
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Raises needRelogin when an activity stops because the app left the foreground, so the
        // session is restarted when the user comes back.
        if(!ForegroundChecker.isAppInForeground(application)) {
            application.needRelogin = true;
        }
    }
}
