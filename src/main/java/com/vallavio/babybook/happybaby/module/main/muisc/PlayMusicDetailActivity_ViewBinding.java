/*
 * Binds the views of a PlayMusicDetailActivity layout to the activity's fields and routes ten
 * image-button clicks to its single onClick method, following ButterKnife's Unbinder contract. The
 * constructor looks up each required view and casts it to the field's type. For each clickable
 * view it also keeps a private reference so the listener can be removed later. unbind may be
 * called once after binding; it clears the activity fields and the stored listeners. Every click
 * passes through DebouncingOnClickListener, so closely repeated taps are dropped before they reach
 * onClick.
 */
package com.vallavio.babybook.happybaby.module.main.muisc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CornerImageView;
import com.vallavio.babybook.happybaby.common.base.widght.MarqueeTextView;

public class PlayMusicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set at construction and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private PlayMusicDetailActivity target;

    /**
     * Raw views kept only so unbind can detach their click listeners. The activity's typed fields
     * are cleared separately.
     */
    private View viewIvDown;
    private View viewIvAudioIntoBack;
    private View viewIvShare;
    private View viewIvLike;
    private View viewIvClick;
    private View viewIvCycle;
    private View viewIvCheck;
    private View viewIvPrevious;
    private View viewIvNext;
    private View viewIvPlay;

    /**
     * Uses the window's decor view as the lookup root. The activity's content view must already be
     * set, or every required lookup fails.
     */
    public PlayMusicDetailActivity_ViewBinding(PlayMusicDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for each id. If any required view is missing, Utils throws,
     * using the quoted description to name the field and method in the error. A layout lacking any
     * of these ids therefore cannot be bound.
     */
    public PlayMusicDetailActivity_ViewBinding(final PlayMusicDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView is used where one view needs both a field and a
        // click listener. Display-only views use findRequiredViewAsType instead.
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onClick'");
        target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
        viewIvDown = view;
        // The listener captures the final target parameter, not this.target, which is why unbind
        // must also clear each listener to drop the activity reference.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audio_into_back, "field 'ivAudioIntoBack' and method 'onClick'");
        target.ivAudioIntoBack = Utils.castView(view, R.id.iv_audio_into_back, "field 'ivAudioIntoBack'", ImageView.class);
        viewIvAudioIntoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Display-only views are found and cast in one step, with no listener and no stored raw
        // view.
        target.ivMusicPhoto = Utils.findRequiredViewAsType(source, R.id.iv_music_photo, "field 'ivMusicPhoto'", CornerImageView.class);
        target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", MarqueeTextView.class);
        target.llMusicName = Utils.findRequiredViewAsType(source, R.id.ll_music_name, "field 'llMusicName'", LinearLayout.class);
        target.tvOffer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tvOffer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
        target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
        viewIvLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_click, "field 'ivClick' and method 'onClick'");
        target.ivClick = Utils.castView(view, R.id.iv_click, "field 'ivClick'", ImageView.class);
        viewIvClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tvCountDownTime, "field 'tvCountDownTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_cycle, "field 'ivCycle' and method 'onClick'");
        target.ivCycle = Utils.castView(view, R.id.iv_cycle, "field 'ivCycle'", ImageView.class);
        viewIvCycle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
        target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        viewIvCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // llFour is typed as ConstraintLayout, so the view with this id in the layout must be one,
        // or the cast step throws.
        target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", ConstraintLayout.class);
        target.playProgressbar = Utils.findRequiredViewAsType(source, R.id.play_progressbar, "field 'playProgressbar'", SeekBar.class);
        target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
        target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'onClick'");
        target.ivPrevious = Utils.castView(view, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
        viewIvPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        viewIvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // ivPlay is the last of the ten clickable views; each of them funnels into the same
        // target.onClick, which must tell them apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        viewIvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PlayMusicDetailActivity target = this.target;
        // A second unbind throws instead of clearing twice. The local copy lets the fields still
        // be cleared after this.target is reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound activity field is reset, display-only ones included, so the activity keeps
        // no view references after unbind.
        target.ivDown = null;
        target.ivAudioIntoBack = null;
        target.ivShare = null;
        target.ivMusicPhoto = null;
        target.tvMusicName = null;
        target.llMusicName = null;
        target.tvOffer = null;
        target.ivLike = null;
        target.ivClick = null;
        target.tvCountDownTime = null;
        target.ivCycle = null;
        target.ivCheck = null;
        target.llFour = null;
        target.playProgressbar = null;
        target.tvPlayTime = null;
        target.tvAllTime = null;
        target.ivPrevious = null;
        target.ivNext = null;
        target.ivPlay = null;

        // Each stored view drops its listener, which holds the activity, and is then released. All
        // ten are non-null here because the constructor assigned every one of them.
        viewIvDown.setOnClickListener(null);
        viewIvDown = null;
        viewIvAudioIntoBack.setOnClickListener(null);
        viewIvAudioIntoBack = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvLike.setOnClickListener(null);
        viewIvLike = null;
        viewIvClick.setOnClickListener(null);
        viewIvClick = null;
        viewIvCycle.setOnClickListener(null);
        viewIvCycle = null;
        viewIvCheck.setOnClickListener(null);
        viewIvCheck = null;
        viewIvPrevious.setOnClickListener(null);
        viewIvPrevious = null;
        viewIvNext.setOnClickListener(null);
        viewIvNext = null;
        viewIvPlay.setOnClickListener(null);
        viewIvPlay = null;
    }
}
