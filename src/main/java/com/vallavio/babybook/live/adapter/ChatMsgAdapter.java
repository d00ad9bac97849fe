/*
 * Binds chat lines to the item_chat_msg row and colors the name part by ChatMsgBean.style. setData
 * puts the colored text from getNickname into tv_nickname. For style 1 the whole message lives in
 * that colored text and tv_info is hidden; for every other style the name ends with a colon and
 * the content goes to tv_info.
 */
package com.vallavio.babybook.live.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.live.model.ChatMsgBean;

import java.util.List;

public class ChatMsgAdapter extends CommonAdapter<ChatMsgBean> {
    /**
     * Built once from color resources in the constructor and reused for every row.
     */
    private final ForegroundColorSpan green, red, blue, yellow;
    public ChatMsgAdapter(Context context, List<ChatMsgBean> list) {
        super(context, R.layout.item_chat_msg, list);
        green = new ForegroundColorSpan(context.getResources().getColor(R.color.color_55ddaa));
        red = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff2851));
        blue = new ForegroundColorSpan(context.getResources().getColor(R.color.color_1199ff));
        yellow = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ffc600));
    }

    @Override
    public void setData(ListViewHolder holder, int position, ChatMsgBean data) {
        ((TextView) holder.getView(R.id.tv_nickname)).setText(getNickname(data));
        // Style 1 has no separate body, because getNickname already appended its content to the
        // nickname.
        if (data.style == 1)
            holder.hide(R.id.tv_info);
        else holder.show(R.id.tv_info).setTextView(R.id.tv_info, data.content);
    }

    private SpannableStringBuilder getNickname(ChatMsgBean data) {
        String name;
        if (data.style == 1)
            name = data.nickName + data.content;
        else name = data.nickName + ":";

        SpannableStringBuilder style = new SpannableStringBuilder(name);
        // Color by style: 1 is green, 2 yellow, 3 blue, and anything else (0 or unknown values)
        // red; e.g. nickName "Ann", content " joined", style 1 gives "Ann joined" all in green.
        if (data.style == 1)
            style.setSpan(green, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        else if (data.style == 2)
            style.setSpan(yellow, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        else if (data.style == 3)
            style.setSpan(blue, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        else style.setSpan(red, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }
}
