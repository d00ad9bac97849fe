/*
 * Shows a video author's avatar, optional logo, nickname and a follow button, and passes taps to a
 * single listener. Every constructor chains into init, which inflates the layout and wires the
 * click handlers; the setters then fill in the views. Taps on the avatar or the nickname both
 * report a personal click, while the follow text reports a focus click. Nothing is forwarded until
 * setAuthorClickListener supplies a listener.
 */
package com.vallavio.babybook.happybaby.module.media.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;

public class SmallVideoAuthorView extends FrameLayout {

    private ImageView mAvatarIv;

    private ImageView mLogoIv;
    private TextView mNickTv;
    private TextView mFocusTv;
    /**
     * Null until setAuthorClickListener is called; each click handler checks it, so earlier taps
     * are dropped.
     */
    private AuthorClickListener mListener;

    public SmallVideoAuthorView(Context context) {
        this(context, null);
    }

    public SmallVideoAuthorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoAuthorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_small_video_author, this);
        mAvatarIv = findViewById(R.id.iv_video_author_avatar);
        mLogoIv = findViewById(R.id.iv_video_author_logo);
        mNickTv = findViewById(R.id.tv_video_author_nick);
        mFocusTv = findViewById(R.id.tv_video_focus);

        mFocusTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onFocusClick();
            }
        });

        // The avatar and the nickname below share one callback, so either tap leads to the same
        // personal action.
        mAvatarIv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPersonalClick();
            }
        });

        mNickTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPersonalClick();
            }
        });
    }


    public void setNick(String nick) {
        // Null and empty both become "", so the nickname text is cleared rather than left as it
        // was.
        if (TextUtils.isEmpty(nick)) {
            nick = "";
        }

        mNickTv.setText(nick);
    }

    public void setAvatar(String avatarUrl) {
        // An empty URL returns early and leaves whatever avatar image was there, unlike setLogo,
        // which hides its view.
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        // The fourth argument is 17dp converted to pixels for the current screen density.
        GlideManager.getInstance().display(avatarUrl, mAvatarIv, 0, DensityUtil.dip2px(getContext(), 17), false);
    }

    public void setLogo(String logoUrl) {
        if (TextUtils.isEmpty(logoUrl)) {
            mLogoIv.setVisibility(View.GONE);
        } else {
            mLogoIv.setVisibility(View.VISIBLE);
            GlideManager.getInstance().display(logoUrl, mLogoIv);
        }
    }

    public void setFocusState(boolean isFocus, boolean isVisible) {
        // The selected flag and the label below are updated even when isVisible is false.
        mFocusTv.setVisibility(isVisible ? VISIBLE : GONE);
        mFocusTv.setSelected(isFocus);
        if (isFocus) {
            // The label string is read through the application context, not this view's context.
            mFocusTv.setText(BabyBookApplication.mContext.getString(R.string.already_focus_tips));
        } else {
            mFocusTv.setText(BabyBookApplication.mContext.getString(R.string.focus_tips));
        }
    }

    public void setAuthorClickListener(AuthorClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Both methods are called from the click handlers set up in init, on the UI thread.
     */
    public interface AuthorClickListener {
        void onFocusClick();

        void onPersonalClick();
    }
}
