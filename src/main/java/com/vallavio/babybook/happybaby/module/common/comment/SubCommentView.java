/*
 * Renders one second-level comment row: the constructor inflates the layout into the view itself,
 * then callers fill the avatar, nickname, identity badge and reply text through the update methods
 * and attach click listeners. Each click target carries its data as a view tag, so one listener
 * can serve many rows by reading getTag() on the clicked view.
 */
package com.vallavio.babybook.happybaby.module.common.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

public class SubCommentView extends ConstraintLayout {


    // 二级评论headerIcon
    private ImageView ivSubHeader;
    // 二级评论用户昵称
    private TextView tvSubUserName;
    /**
     * 二级评论回复文本
     * 回复 XXX 文本内容
     */
    private TextView tvSubContent;
    private ConstraintLayout csSubItem;
    // 二级评论用户身份标识
    private TextView tvIdentity;
    // 二级评论用户头像
    private FrameLayout flSubHeader;

    public SubCommentView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout's children directly to it, so
        // initView has to run afterwards or its findViewById calls would find nothing.
        LayoutInflater.from(context).inflate(R.layout.sub_comment_view, this);
         initView(this);

    }

    protected void initView(View view) {
        super.onFinishInflate();
        ivSubHeader = view.findViewById(R.id.ivSubHeader);
        tvSubUserName = view.findViewById(R.id.tvSubUserName);
        tvIdentity = view.findViewById(R.id.tvIdentity);
        tvSubContent = view.findViewById(R.id.tvSubContent);
        csSubItem = view.findViewById(R.id.csSubItem);
        flSubHeader = view.findViewById(R.id.flSubHeader);
    }


    public void updateHeader(String header){
        // An empty or null URL returns early and leaves whatever image the view already shows.
        if (TextUtils.isEmpty(header)){
            return;
        }
        GlideManager.getInstance().displayHeaderImg(header, ivSubHeader);
    }

    public void setClickHeaderListener(OnClickListener onClickListener, long memberId){
        // A null listener returns before the tag is set, so any earlier tag and listener stay in
        // place.
        if (onClickListener == null){
            return;
        }
        // The id is boxed into a Long tag, so a listener can read it back from getTag() on the
        // clicked view.
        flSubHeader.setTag(memberId);
        flSubHeader.setOnClickListener(onClickListener);
    }


    public void updateUserName(String userName){
        tvSubUserName.setText(userName);
    }

    public void updateIdentity(String identity){
        if (TextUtils.isEmpty(identity)){
            tvIdentity.setVisibility(GONE);
            return;
        }
        tvIdentity.setVisibility(VISIBLE);
        tvIdentity.setText(identity);
    }

    public void updateSubContent(boolean isReply, CommentSubItemBean.ReplyItem replyItem, String commentContent){
        // Without the reply flag, a reply item or a target nickname, only the bare content is
        // shown.
        if (!isReply || replyItem == null || TextUtils.isEmpty(replyItem.getReplyNickName())){
            tvSubContent.setText(commentContent);
            return;
        }
        String str = "回复 " + replyItem.getReplyNickName()+" "+commentContent;
        SpannableString spannableString = new SpannableString(str);
        // Offset 3 skips the three-character prefix "回复 ", so only the nickname is coloured
        // #999999. For example, nickname "Tom" and content "hi" give "回复 Tom hi", with characters
        // 3 to 6 tinted.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 3, 3 + replyItem.getReplyNickName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvSubContent.setText(spannableString);
    }
    public void setClickReplySubItemListener(CurrentReplyItem currentReplyItem, OnClickListener onClickListener){
        if (onClickListener == null){
            return;
        }
        // The reply item travels as the row's tag, so the listener can read which reply was
        // tapped.
        csSubItem.setTag(currentReplyItem);
        csSubItem.setOnClickListener(onClickListener);
    }
}
