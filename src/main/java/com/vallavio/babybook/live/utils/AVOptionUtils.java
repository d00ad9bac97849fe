/*
 * Builds a new player options object on each call, setting a decoding mode and a minimum and
 * maximum cache buffer duration.
 */
package com.vallavio.babybook.live.utils;

import com.pili.pldroid.player.AVOptions;

public class AVOptionUtils {
    public static AVOptions getAVOptions(){
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 2);
        options.setInteger("cache-buffer-duration",500);
        options.setInteger("max-cache-buffer-duration",4000);
        return options;
    }
}
