/*
 * Callbacks for an image load's start, its loaded Bitmap, and finishing.
 */
package com.zalnera.base.loadimage;

import android.graphics.Bitmap;

public interface ImageWorkerListener {

	public void OnStart();
	
	public void OnSuccess(Bitmap bitmap);
	
	public void OnOnFinish();
}
