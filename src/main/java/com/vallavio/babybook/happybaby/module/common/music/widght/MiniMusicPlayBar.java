/*
 * Provides a compact bottom music bar that shows the current track's cover and title, a circular
 * progress ring and a play/pause icon whose selected state means "playing". The constructor
 * inflates the layout into the bar and binds its views. onFinishInflate then styles the cover and
 * syncs the icon with MusicPlayManager. A tap on the play button toggles playback through
 * MusicPlayManager, the history icon opens a history dialog created on first use, and a tap on the
 * layout goes to an optional external listener. Callers push progress, track info and play state
 * in; ondestory belongs last, since it unbinds the views and drops the dialog.
 */
package com.vallavio.babybook.happybaby.module.common.music.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CircularProgressView;
import com.vallavio.babybook.happybaby.common.base.widght.CornerImageView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.common.music.musicPlayPressImp.MusicPlayPressCallBack;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.PlayHistoryPopDialog;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class MiniMusicPlayBar extends FrameLayout implements MusicPlayPressCallBack {

    /**
     * Optional handler for taps on the whole bar layout; while it is null, such taps do nothing.
     */
    private View.OnClickListener coverClickListener;
    private Context mContext;
    private Unbinder mBind;
    @BindView(R.id.ivCoverImg)
    CornerImageView ivCoverImg;
    @BindView(R.id.tvMusicTitle)
    TextView tvMusicTitle;
    @BindView(R.id.ivPlayIcon)
    ImageView ivPlayIcon;
    @BindView(R.id.ivHistory)
    ImageView ivHistory;
    @BindView(R.id.progress)
    CircularProgressView progress;
    @BindView(R.id.viewBtn)
    View viewBtn;
    @BindView(R.id.csLayout)
    ConstraintLayout csLayout;

    /**
     * Created on the first history tap and reused, so repeated taps show the same dialog;
     * ondestory sets it back to null.
     */
    PlayHistoryPopDialog popDialog;

    public MiniMusicPlayBar(Context mContext) {
        this(mContext, null);
    }

    public MiniMusicPlayBar(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        // With a non-null root, inflate attaches the layout to this bar and returns the bar
        // itself, so the bind call below fills this class's fields through
        // MiniMusicPlayBar_ViewBinding.
        View viewBar = LayoutInflater.from(mContext).inflate(R.layout.music_player_bottom_layout, this);
        mBind = ButterKnife.bind(viewBar);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ivCoverImg.setType(1);
        ivCoverImg.setRoundRadius(DisplayUtils.dip2px(mContext, 8));
        // Syncs the icon with playback that is already running, for example when the bar appears
        // while a track continues.
        if (MusicPlayManager.getInstance().isPlayingMusic()) {
            ivPlayIcon.setSelected(true);
        } else {
            ivPlayIcon.setSelected(false);
        }
    }

    /**
     * Forwards a value to the ring. The null check covers calls after ondestory, when unbinding
     * has cleared the field.
     */
    public void setCurrentProgress(int value) {
        if (progress == null) {
            return;
        }
        progress.setProgress(value);
    }

    public void setCoverClickListener(OnClickListener listener) {
        coverClickListener = listener;
    }

    @OnClick({R.id.ivHistory, R.id.viewBtn, R.id.csLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHistory:
                showPlayListDialog();
                break;
            case R.id.viewBtn:
                // Asks MusicPlayManager for the real state instead of reading the icon, then makes
                // the icon match the action just taken: pausing deselects it and playing selects
                // it.
                if (MusicPlayManager.getInstance().isPlayingMusic()) {
                    MusicPlayManager.getInstance().pauseMusic();
                    ivPlayIcon.setSelected(false);
                } else {
                    MusicPlayManager.getInstance().playMusic();
                    ivPlayIcon.setSelected(true);
                }
                break;
            case R.id.csLayout:
                if (coverClickListener != null) {
                    coverClickListener.onClick(v);
                }
                break;
        }
    }

    private void showPlayListDialog() {
        if (popDialog == null) {
            popDialog = new PlayHistoryPopDialog(mContext, "确认清空");
        }
        popDialog.showDialog();
    }

    /**
     * Does nothing for a null track, so the previous cover and title stay visible.
     */
    public void setPlayMusic(Track trackInfo) {
        if (trackInfo == null) {
            return;
        }
        GlideManager.getInstance().display(trackInfo.getCoverUrlSmall(), ivCoverImg);
        tvMusicTitle.setText(trackInfo.getTrackTitle());
    }

    public void setMusicTitle(String musicTile) {
        tvMusicTitle.setText(musicTile);
    }

    public void setCoverImg(String imgUrl) {
        GlideManager.getInstance().display(imgUrl, ivCoverImg);
    }

    /**
     * Unbinding first sets every bound view field to null, so later calls to the null-guarded
     * setters do nothing. Any open history dialog is dismissed and released, so a later tap builds
     * a new one.
     */
    public void ondestory() {
        if (mBind != null) {
            mBind.unbind();
        }
        if (popDialog == null) {
            return;
        }
        if (popDialog.isShowing()) {
            popDialog.dismiss();
        }
        popDialog = null;
    }

    /**
     * Hides the history dialog but keeps it for reuse, unlike ondestory.
     */
    public void dismissDialog() {
        if (popDialog == null) {
            return;
        }
        if (popDialog.isShowing()) {
            popDialog.dismiss();
        }
    }

    private PlayHistoryPopDialog mPopDialog;

    /**
     * Returns null once ondestory has unbound the views; the same holds for getPlayIcon.
     */
    @Override
    public CircularProgressView getProgressView() {
        return progress;
    }

    @Override
    public ImageView getPlayIcon() {
        return ivPlayIcon;
    }

    /**
     * Lets playback changes made elsewhere update the icon; true selects it, meaning playing.
     */
    public void updatePlayIconState(boolean isPlay) {
        if (ivPlayIcon == null) {
            return;
        }
        ivPlayIcon.setSelected(isPlay);
    }
}
