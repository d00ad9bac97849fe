/*
 * Callbacks a comment list dialog uses to load pages, post comments and send replies.
 */
package com.vallavio.babybook.happybaby.module.media.widget.comment;

import com.vallavio.babybook.happybaby.module.media.bean.CommentItemBean;

public interface CommentListener {

    void loadCommentListData();

    void comment(String content);

    void reply(String content,CommentItemBean reply);

}
