// Stand-in for the Qiniu PLDroid player's PLMediaPlayer: holds its error callback type.
package com.pili.pldroid.player;

public class PLMediaPlayer {
    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }
}
