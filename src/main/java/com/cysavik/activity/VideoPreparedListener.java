/*
 * Hides the activity's loading indicator once the media player reports it is prepared to play.
 */
package com.cysavik.activity;

import android.media.MediaPlayer;

final class VideoPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final VideoActivity activity;

  VideoPreparedListener(VideoActivity activity)
  {
    this.activity = activity;
  }

  public final void onPrepared(MediaPlayer player)
  {
    this.activity.hideLoading();
  }
}
