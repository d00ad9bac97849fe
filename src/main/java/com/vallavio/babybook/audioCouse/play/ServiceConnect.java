/*
 * Declares a contract for binding to a music player service and unbinding by a string.
 */
package com.vallavio.babybook.audioCouse.play;

import com.vallavio.babybook.audioCouse.player.MusicPlayerService;

public interface ServiceConnect {
  void bindService(MusicPlayerService service);

  void unBindService(String banner);
}
