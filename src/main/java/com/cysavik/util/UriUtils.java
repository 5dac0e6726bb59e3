/*
 * Turns a media-documents picker Uri into the matching MediaStore images Uri, using the number in
 * its document id. Any other Uri, null included, is returned unchanged.
 */
package com.cysavik.util;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public final class UriUtils {

	private UriUtils() {
	}

	/**
	 * Turns an image picked through the documents UI ("com.android.providers.media.documents")
	 * into its MediaStore content Uri, which the crop activity can open. Any other Uri is returned
	 * as it is.
	 */
	public static Uri resolveUri(Context context, Uri uri) {
		if (uri != null && DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// Document ids here have the form type:number; for example, "image:42" splits into
			// "image" and "42" and gives the images Uri with id 42.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if (split.length == 2 && "image".equals(split[0])) {
				return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						Long.parseLong(split[1]));
			}
		}
		return uri;
	}
}
