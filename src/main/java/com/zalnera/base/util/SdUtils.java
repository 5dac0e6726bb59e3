/*
 * Reports whether external storage is currently mounted, comparing Environment's storage state
 * with MEDIA_MOUNTED.
 */
package com.zalnera.base.util;

import android.os.Environment;

/*sd卡管理类*/

public class SdUtils {

	/*判断sd卡是否存在*/ 

	public static boolean ExistSDCard() {

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			return true;

		} else

			return false;

	}

}
