/*
 * Turns each ViewerMessage kind into a styled line of a live-room message list, with each nested
 * holder filling one TextView in place. Every bindView recolors the view's background, which must
 * already be a GradientDrawable or the cast fails, then sets a text color and the text. Nicknames
 * pass through handlerNick first, so long names are cut the same way in every kind that has a
 * nick. Only chat lines build a span, so that the sender's name and colon get their own color.
 */
package com.vallavio.babybook.happybaby.live.widget.message;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;

public class MessageHolder {
    private static final int MAX_NICK_LENGTH = 7;

    /**
     * Returns "" for null or empty input and the nick unchanged up to 7 characters. Otherwise it
     * returns the first 7 characters with "..." appended, so a 10-character "ABCDEFGHIJ" becomes
     * "ABCDEFG...".
     */
    public static String handlerNick(String nick) {
        if (TextUtils.isEmpty(nick)){
            return "";
        } else {
            if (nick.length() <= MAX_NICK_LENGTH) {
                return nick;
            } else {
                return nick.substring(0, MAX_NICK_LENGTH) + "...";
            }
        }
    }

    public static class GiftMessageHolder {

        /**
         * Fills a string resource with two format arguments, the shortened nick and the gift name,
         * in the same background and text colors as enter and system lines.
         */
        public static void bindView(ViewerMessage.GiftMessage message, TextView textView) {
            ((GradientDrawable) textView.getBackground()).setColor(BabyBookApplication.mContext.getColor(R.color.color_4d000000));
            textView.setTextColor(BabyBookApplication.getContext().getColor(R.color.color_ddd9ff));
            textView.setText(BabyBookApplication.mContext.getString(R.string.gift_live_room_tips, handlerNick(message.mNickName), message.mGiftName));
        }
    }

    public static class FocusMessageHolder {

        /**
         * Follow notices get their own background color and white text, with the nick as the
         * resource's only argument.
         */
        public static void bindView(ViewerMessage.FocusMessage message, TextView textView) {
           ((GradientDrawable) textView.getBackground()).setColor(BabyBookApplication.mContext.getColor(R.color.color_ccff5261));
            textView.setTextColor(BabyBookApplication.getContext().getColor(android.R.color.white));
            textView.setText(BabyBookApplication.mContext.getString(R.string.focus_live_room_tips, handlerNick(message.mNickName)));
        }
    }

    public static class ChatMessageHolder {

        public static void bindView(ViewerMessage.ChatMessage message, TextView textView) {
            ((GradientDrawable) textView.getBackground()).setColor(BabyBookApplication.mContext.getColor(R.color.color_4d000000));
            textView.setTextColor(BabyBookApplication.getContext().getColor(android.R.color.white));
            String nick = handlerNick(message.mNickName);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The separator is a single full-width colon, which is why the span below ends at
            // nick.length() + 1.
            builder.append(nick).append("：").append(message.mMessage);
            int color;
            // Values 1 to 3 have their own nick colors. Any other value falls back to nick_0,
            // including the 0 a ChatMessage keeps when mColorType is never assigned.
            switch (message.mColorType) {
                case 1:
                    color = BabyBookApplication.mContext.getColor(R.color.color_live_chat_nick_1);
                    break;
                case 2:
                    color = BabyBookApplication.mContext.getColor(R.color.color_live_chat_nick_2);
                    break;
                case 3:
                    color = BabyBookApplication.mContext.getColor(R.color.color_live_chat_nick_3);
                    break;
                default:
                    color = BabyBookApplication.mContext.getColor(R.color.color_live_chat_nick_0);
                    break;
            }
            // Covers the nick and the colon: for the nick "Anna" the span runs from 0 to 5, over
            // "Anna：", while the message keeps the view's white text. An empty nick still colors
            // the colon.
            builder.setSpan(new ForegroundColorSpan(color),
                    0,
                    nick.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        }
    }

    public static class EnterMessageHolder {

        public static void bindView(ViewerMessage.EnterMessage message, TextView textView) {
            ((GradientDrawable) textView.getBackground()).setColor(BabyBookApplication.mContext.getColor(R.color.color_4d000000));
            textView.setTextColor(BabyBookApplication.getContext().getColor(R.color.color_ddd9ff));
            textView.setText(BabyBookApplication.mContext.getString(R.string.enter_live_room_tips, handlerNick(message.mNickName)));
        }
    }

    public static class SystemMessageHolder {

        public static void bindView(ViewerMessage.SystemMessage message, TextView textView) {
            ((GradientDrawable) textView.getBackground()).setColor(BabyBookApplication.mContext.getColor(R.color.color_4d000000));
            textView.setTextColor(BabyBookApplication.getContext().getColor(R.color.color_ddd9ff));
            // System text is shown as given, with no nick shortening and no format string.
            textView.setText(message.mMessage);
        }
    }

    public static class QuestionMessageHolder {

        public static void bindView(ViewerMessage.QuestionMessage message, TextView textView) {
            ((GradientDrawable) textView.getBackground()).setColor(BabyBookApplication.mContext.getColor(R.color.color_cc5297f8));
            textView.setTextColor(BabyBookApplication.getContext().getColor(android.R.color.white));
            textView.setText(BabyBookApplication.mContext.getString(R.string.question_live_room_tips, handlerNick(message.mNickName)));
        }
    }

}
