package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Video player drawn into a TextureView. It starts muted; the player is made when the surface
 * appears and released, remembering its position, when the surface goes.
 */
public class TexturePlayer extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnVoiceChangeListener {
        /**
         * type 0: sound off, 1: sound on.
         */
        void onChange(int type);
    }

    public interface OnTextureChangeListener {
        void onCreate();

        void onDestory();
    }

    private MediaPlayer mediaPlayer;
    private Surface playerSurface;
    private Uri uri;
    private boolean prepared;
    private boolean muted = true;
    private int lastPosition;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private OnVoiceChangeListener onVoiceChangeListener;
    private OnTextureChangeListener onTextureChangeListener;

    public TexturePlayer(Context context) {
        this(context, null);
    }

    public TexturePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        release();
        lastPosition = 0;
        if (isAvailable()) {
            open(getSurfaceTexture());
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnKeyVoiceChangeListener(OnVoiceChangeListener listener) {
        onVoiceChangeListener = listener;
    }

    public void setOnTextureChangeListener(OnTextureChangeListener listener) {
        onTextureChangeListener = listener;
    }

    public boolean isPrepare() {
        return prepared;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : lastPosition;
    }

    /**
     * Position the player had when its surface last went away.
     */
    public int getLastPosition() {
        return lastPosition;
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Turns the sound on or off; true when it is off afterwards.
     */
    public boolean toggleVoice() {
        setMuted(!muted);
        return muted;
    }

    private void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * The volume-up key turns the sound on, the mute key turns it off.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && muted) {
            setMuted(false);
            if (onVoiceChangeListener != null) {
                onVoiceChangeListener.onChange(1);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE && !muted) {
            setMuted(true);
            if (onVoiceChangeListener != null) {
                onVoiceChangeListener.onChange(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void open(SurfaceTexture surfaceTexture) {
        release();
        if (uri == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        playerSurface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(playerSurface);
        setMuted(muted);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (lastPosition > 0) {
                    mp.seekTo(lastPosition);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            release();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            if (prepared) {
                lastPosition = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playerSurface != null) {
            playerSurface.release();
            playerSurface = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        open(surface);
        if (onTextureChangeListener != null) {
            onTextureChangeListener.onCreate();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        if (onTextureChangeListener != null) {
            onTextureChangeListener.onDestory();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
