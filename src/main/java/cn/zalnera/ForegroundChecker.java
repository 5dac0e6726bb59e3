/*
 * Asks ActivityManager for the running processes and reports whether the one named after the
 * package has foreground importance.
 */
package cn.zalnera;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ForegroundChecker {

	private ForegroundChecker() {
	}

	/** True when this app's process is currently the foreground process. */
	public static boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		// The list can be null, which counts as not in the foreground.
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only a process whose name equals the package name matches, so an app process with
			// another name is never checked. The first match decides.
			if (process.processName.equals(packageName)) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
