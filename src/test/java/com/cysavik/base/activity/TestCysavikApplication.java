/*
 * Test application that tears down the image loader singleton left over from an earlier test
 * before running the normal application startup.
 */
package com.cysavik.base.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The application Robolectric creates for each test (it picks a Test-prefixed class of the manifest's application).
 * A device makes one application per process; Robolectric makes one per test while the image loader singleton
 * lives on, bound to the first test's cache folder, which is deleted after that test. Ending it here lets the app's
 * own onCreate set it up again for this test.
 */
public class TestCysavikApplication extends CysavikApplication {

	@Override
	public void onCreate() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		// The parent's onCreate runs only after the destroy, so it finds the loader uninitialised
		// and sets it up again for this test.
		super.onCreate();
	}
}
