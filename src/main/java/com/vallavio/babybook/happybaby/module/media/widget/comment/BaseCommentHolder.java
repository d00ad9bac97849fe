/*
 * Holds the row views that comment and reply items share, so bindValue can fill either kind.
 */
package com.vallavio.babybook.happybaby.module.media.widget.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseCommentHolder {
    public ImageView avatarIv;
    public TextView nickTv;
    public TextView authorFlagTv;
    public TextView praiseTv;
    public TextView contentTv;
    public View dividerView;
}
