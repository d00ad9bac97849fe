/*
 * Binds each question item of a live room into a row: the asker's name is masked by handleName,
 * the avatar is loaded through GlideManager, and the status icon depends on the isFinishReply flag
 * set by the owning dialog. In replay mode each row shows the reply icon, and a tap passes the
 * item's answer start time, parsed to a long, to the listener registered with setItemClick.
 * Otherwise the icon follows the item's status code. Items with no nickname are drawn as bare
 * white rows without avatar or icon.
 */
package com.vallavio.babybook.happybaby.live.widget.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.live.bean.QuesBean;

import java.util.List;

public class LiveQuesAdapter extends BaseQuickAdapter<QuesBean.ItemBean, BaseViewHolder> {
    /**
     * Selects replay mode in convert; a change shows only on rows bound afterwards, so the list
     * has to be rebound for it to appear.
     */
    private boolean isFinishReply = false;
    private OnItemClick onItemClick;

    public LiveQuesAdapter(List<QuesBean.ItemBean> data) {
        super(R.layout.live_ques_item_layout, data);
    }

    public void setFinishReply(boolean isFinishReply) {
        this.isFinishReply = isFinishReply;
    }

    @Override
    protected void convert(BaseViewHolder holder, QuesBean.ItemBean item) {
        if (item == null) {
            return;
        } else {
            holder.setText(R.id.mNameTv, handleName(item.getNickName()))
                    .setText(R.id.mContentTv, item.getTitle());

            ImageView mTypeIv = holder.getView(R.id.mTypeIv);
            ImageView mHeaderIv = holder.getView(R.id.mHeaderIv);
            GlideManager.getInstance().display(item.getAvatar(), mHeaderIv, 0);
            // In replay mode a tap on the row is forwarded only when a listener is set and the
            // item has an answer start time.
            if (isFinishReply) {
                mTypeIv.setBackgroundResource(R.drawable.icon_reply);
                holder.itemView.setOnClickListener(view -> {
                    if (onItemClick == null) {
                        return;
                    }
                    if (item.getAnswerStartAt() == null) {
                        return;
                    }
                    onItemClick.onClick(Long.parseLong(item.getAnswerStartAt()));
                });
            } else {
                // Status values other than 1, 2 and 3 set no icon in this branch.
                int status = item.getStatus(); // 状态：1：待回复，2：回复中，3：已回复
                switch (status) {
                    case 1:
                        mTypeIv.setBackgroundResource(R.drawable.icon_unreply);
                        break;
                    case 2:
                        mTypeIv.setBackgroundResource(R.drawable.icon_repling);
                        break;
                    case 3:
                        mTypeIv.setBackgroundResource(R.drawable.icon_replied);
                        break;
                }
            }

            ConstraintLayout mItemCl = holder.getView(R.id.mItemCl);
            // The blank trailing item that LiveQuesDialog appends after the real questions has no
            // nickname, so it lands here as a plain white row.
            if (TextUtils.isEmpty(item.getNickName())) {
                mHeaderIv.setVisibility(View.GONE);
                mTypeIv.setVisibility(View.GONE);
                mItemCl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                mItemCl.setBackgroundResource(R.drawable.shape_live_ques_item_bg);
                mTypeIv.setVisibility(View.VISIBLE);
                mHeaderIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps the first character and up to three trailing characters around "***": "Alexander"
     * (length 9) gives "A***der", "Tom" (length 3) gives "T***m", "A" gives "A***", and an empty
     * or null name gives "".
     */
    private String handleName(String name) {
        if (TextUtils.isEmpty(name))
            return "";
        int length = name.length();
        String firstName = "", lastName = "";
        if (length >= 4) {
            firstName = name.substring(0, 1);
            lastName = name.substring(length - 3, length);
        } else if (length >= 2) {
            firstName = name.substring(0, 1);
            lastName = name.substring(length - 1, length);
        } else {
            firstName = name.substring(0, 1);
        }
        return new StringBuilder().append(firstName).append("***").append(lastName).toString();
    }

    public void setItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    interface OnItemClick {
        void onClick(long answerStartAt);
    }
}
