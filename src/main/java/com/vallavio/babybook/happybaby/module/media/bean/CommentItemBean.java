/*
 * Serializable comment entry, which can nest the comment it replies to, that builds display text
 * for the author name and for the body followed by a relative time. showContent parses createTime
 * and, when that parse succeeds, overwrites timeStamp before formatting, so a parsable createTime
 * wins over any stored timeStamp.
 */
package com.vallavio.babybook.happybaby.module.media.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;

import java.io.Serializable;
import java.util.Date;

public class CommentItemBean implements Serializable {

    public String face;
    public String content;
    public String createTime;
    public String nickName;

    public String id;
    public long timeStamp;
    public int support;

    public int floor;

    public String[] picUrlList;

    public String userId;

    public CommentItemBean replyRef;


    /**
     * When true, showNick appends a resource tip string after the nickname.
     */
    public boolean isNativeAdd;

    public String showNick(){
        StringBuilder sb = new StringBuilder();
        sb.append(nickName);
        if(isNativeAdd){
            sb.append(BabyBookApplication.mContext.getString(R.string.comment_native_add_tips));
        }
        return sb.toString();
    }

    /**
     * Cached time colour where -1 means not yet loaded, so the first showContent call reads it
     * from resources and later calls reuse it.
     */
    private static int TIME_COLOR = -1;

    public SpannableStringBuilder showContent(){
        if(TIME_COLOR == -1){
            TIME_COLOR = BabyBookApplication.mContext.getColor(R.color.color_99999999);
        }
        Date date = DateFormatUtils.formatDate(createTime);
        if(date != null){
            timeStamp = date.getTime();
        }
        String videoTime = TimeUtils.formatDisplayTime(timeStamp);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(content);
        sb.append("  ");
        sb.append(videoTime);
        int timeSize = 10;
        // Both spans cover only the two spaces and the time, 10 dip since the flag is true; e.g.
        // content "Hi" with a four-character time spans indices 2 to 8.
        sb.setSpan(new AbsoluteSizeSpan(timeSize , true) , content.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(TIME_COLOR), content.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
