package com.vallavio.babybook.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallavio.babybook.R;

/**
 * The floating audio button of a screen: it follows the "FloatingMusic" broadcasts of the audio
 * course player (type 0 playing, 1 paused) and opens the course screen when tapped.
 */
public class FloatingMusicUtil {
    private final Activity activity;
    private final boolean forceInvisible;
    private ImageView floatView;
    private boolean visible = true;
    /** -1 until the player has said it holds a track. */
    private static int playState = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playState = intent.getIntExtra("type", 1);
            update();
        }
    };

    public FloatingMusicUtil(Activity activity, boolean forceInvisible) {
        this.activity = activity;
        this.forceInvisible = forceInvisible;
    }

    public void activityCreate() {
        if (forceInvisible) {
            return;
        }
        IntentFilter filter = new IntentFilter("FloatingMusic");
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        floatView = new ImageView(activity);
        floatView.setOnClickListener(v -> {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onFloatingMusicClick();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(floatView, params);
        update();
    }

    public void activityResume() {
        update();
    }

    public void activityPause() {
    }

    public void activityDestroy() {
        if (forceInvisible) {
            return;
        }
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        update();
    }

    private void update() {
        if (floatView == null) {
            return;
        }
        boolean show = visible && playState != -1;
        floatView.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
        floatView.setImageResource(playState == 0 ? R.drawable.home_audio_sign_icon : R.drawable.home_audio_sign_icon_pause);
    }
}
