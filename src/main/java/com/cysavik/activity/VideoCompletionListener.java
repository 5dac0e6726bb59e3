/*
 * When media playback reaches its end, makes the activity's play button visible again.
 */
package com.cysavik.activity;

import android.media.MediaPlayer;
import android.view.View;

final class VideoCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final VideoActivity activity;

  VideoCompletionListener(VideoActivity activity)
  {
    this.activity = activity;
  }

  public final void onCompletion(MediaPlayer player)
  {
    this.activity.playButton.setVisibility(View.VISIBLE);
  }
}
