/*
 * Posts a runnable to a view after roughly one 60 fps frame, which is 16 ms after integer
 * division.
 */
package com.vallavio.babybook.common.photos;

import android.view.View;

class Compat {
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }
}
