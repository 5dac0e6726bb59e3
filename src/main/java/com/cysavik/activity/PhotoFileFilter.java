/*
 * Accepts a file when its lower-cased name ends in one of five image extensions. Only the name is
 * checked, never the contents.
 */
package com.cysavik.activity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Keeps the image files of a folder: the bmp, gif, jpeg and png kinds that ImageFolderLoader
 * looks for, judged by the file name's extension.
 */
final class PhotoFileFilter implements FilenameFilter {

  final SelectPhotoHandler handler;

  PhotoFileFilter(SelectPhotoHandler handler) {
    this.handler = handler;
  }

  @Override
  public boolean accept(File dir, String name) {
    // Locale.US keeps the lower-casing independent of the device language, so "IMG_1.JPG" becomes
    // "img_1.jpg" and matches.
    String lower = name.toLowerCase(Locale.US);
    return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
        || lower.endsWith(".gif") || lower.endsWith(".bmp");
  }
}
