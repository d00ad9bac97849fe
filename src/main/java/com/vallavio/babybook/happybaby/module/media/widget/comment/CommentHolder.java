/*
 * Fills the shared holder fields from a top-level comment row, looking each view up by id once so
 * the adapter can reuse them through the view tag.
 */
package com.vallavio.babybook.happybaby.module.media.widget.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;

public class CommentHolder extends BaseCommentHolder {

    public CommentHolder(View itemView) {
        avatarIv = itemView.findViewById(R.id.iv_avatar_item_comment);
        nickTv = itemView.findViewById(R.id.tv_nick_item_comment);
        authorFlagTv = itemView.findViewById(R.id.tv_author_flag_item_comment);
        praiseTv = itemView.findViewById(R.id.tv_praise_item_comment);
        contentTv = itemView.findViewById(R.id.tv_content_item_comment);
        dividerView = itemView.findViewById(R.id.view_divider_item_comment);
    }

}
