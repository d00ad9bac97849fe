/*
 * Looks up the reply row's views once from the item view and stores them in the fields inherited
 * from BaseCommentHolder, so they can be filled later without searching the layout again.
 */
package com.vallavio.babybook.happybaby.module.media.widget.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;

public class ReplyHolder extends BaseCommentHolder {

    public ReplyHolder(View itemView) {
        avatarIv = itemView.findViewById(R.id.iv_avatar_comment_reply);
        nickTv = itemView.findViewById(R.id.tv_nick_comment_reply);
        authorFlagTv = itemView.findViewById(R.id.tv_author_flag_comment_reply);
        praiseTv = itemView.findViewById(R.id.tv_praise_comment_reply);
        contentTv = itemView.findViewById(R.id.tv_content_comment_reply);
        dividerView = itemView.findViewById(R.id.view_divider_comment_reply);
    }

}
