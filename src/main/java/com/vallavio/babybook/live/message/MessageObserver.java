/*
 * Turns each batch of chat-room messages into Callback calls. Text messages go to onText, custom
 * attachments of type 2 and 10 go to onFavor and onHostInOut, and member notifications become one
 * onText line per target nick. A running count of text and notification lines is passed to onEnd
 * once the batch is done. Sender style is read from the static account and creator in
 * CurrLiveInfo, which must be set before messages arrive.
 */
package com.vallavio.babybook.live.message;

import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.vallavio.babybook.live.model.CurrLiveInfo;
import com.vallavio.babybook.live.utils.IMUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageObserver implements Observer<List<ChatRoomMessage>> {

    /**
     * May be null; every callback is guarded, so messages are then only logged.
     */
    private Callback mCallback;
    public MessageObserver(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onEvent(List<ChatRoomMessage> messages) {
        // A null batch returns before onEnd, so no end call is made.
        if (messages == null) {
            return;
        }
        // Counts only text messages and matched notification lines; custom attachments are not
        // counted. For example, two texts plus a member-in notice naming three people give
        // onEnd(5).
        int newMsgCount=0;
        for (ChatRoomMessage message : messages) {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            String nick = extension.getSenderNick();
            int style=CurrLiveInfo.STYLE_GUEST;
            // Own account wins over creator, so a host reading their own messages sees STYLE_SELF.
            if(CurrLiveInfo.account.equals(message.getFromAccount()))
                style=CurrLiveInfo.STYLE_SELF;
            else if(CurrLiveInfo.creator.equals(message.getFromAccount()))
                style=CurrLiveInfo.STYLE_HOST;

            if (message.getMsgType() == MsgTypeEnum.text) {
                Log.e("live","-------------------------收到新文本消息-------------------------------------\n");
                newMsgCount++;
                if (mCallback != null) {
                    mCallback.onText(nick, message.getContent(),style);
                }
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                // The cast relies on custom attachments being CustomAttachment subclasses, as made
                // by CustomAttachmentBuilder.
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                if (attachment != null) {
                    switch (attachment.getType()) {
                        case 2:
                            Log.e("live","-------------------------收到点赞自定义消息------------------------\n");
                            if (mCallback != null) {
                                mCallback.onFavor(nick, attachment.getValue());
                            }
                            break;
                        // Watch counts are only logged, and codes other than 2, 5 and 10 are
                        // ignored.
                        case 5:
                            Log.e("live","-------------------------收到观看数自定义消息-----------------------\n");
                            break;
                        case 10:
                            Log.e("live","-------------------------收到直播结束自定义消息---------------------\n");
                            if (mCallback != null) {
                                mCallback.onHostInOut(attachment.getValue());
                            }
                            break;
                    }
                }
            } else if (message.getMsgType() == MsgTypeEnum.notification) {
                ChatRoomNotificationAttachment mAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
                Log.e("live","-------------------------收到新通知消息-------------------------------------------\n");
                IMUtils.parseNotifyTarget(mAttachment);
                // The count is passed in and returned so that notification lines add to the batch
                // total.
                newMsgCount=parseNotifyType( mAttachment,newMsgCount);
                Log.e("live","通知类型:"+mAttachment.getType());
            }
            // Logs every message's fields, whatever its type, with the time formatted as
            // yyyy-MM-dd HH:mm:ss.
            Log.e("live","\ngetFromNick:" + message.getFromNick() + " \ngetFromAccount:" + message.getFromAccount() + " \ngetTime:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(message.getTime()) + " \ngetMsgType:" + message.getMsgType() +
                    " \ngetContent:" + message.getContent() + " \ngetFromClientType:" + message.getFromClientType() + " \nisRemoteRead:" + message.isRemoteRead() + " \ngetDirect:" + message.getDirect() + " \ngetStatus:" + message.getStatus() + " \nsenderNick:" + nick);
        }
        if (mCallback != null) {
            // Called once per non-null batch, even when the count is 0.
            mCallback.onEnd(newMsgCount);
        }
    }

    /**
     * For the five member join, blacklist and mute types, emits one notify-style onText per target
     * nick and adds one to the count for each. Other types, or an empty nick list, return
     * currCount unchanged.
     */
    private int parseNotifyType(ChatRoomNotificationAttachment mAttachment, int currCount) {
        int count=currCount;
        for (String nick : mAttachment.getTargetNicks()) {
            if (mAttachment.getType() == NotificationType.ChatRoomMemberIn) {
                count++;
                if (mCallback != null)
                    mCallback.onText(nick, "进入直播间",CurrLiveInfo.STYLE_NOTIFY);
            }
            if (mAttachment.getType() == NotificationType.ChatRoomMemberBlackAdd) {
                count++;
                if (mCallback != null)
                    mCallback.onText(nick, "被拉黑",CurrLiveInfo.STYLE_NOTIFY);
            }
            if (mAttachment.getType() == NotificationType.ChatRoomMemberBlackRemove) {
                count++;
                if (mCallback != null)
                    mCallback.onText(nick, "解除拉黑",CurrLiveInfo.STYLE_NOTIFY);
            }
            if (mAttachment.getType() == NotificationType.ChatRoomMemberMuteAdd) {
                count++;
                if (mCallback != null)
                    mCallback.onText(nick, "被禁言",CurrLiveInfo.STYLE_NOTIFY);
            }
            if (mAttachment.getType() == NotificationType.ChatRoomMemberMuteRemove) {
                count++;
                if (mCallback != null)
                    mCallback.onText(nick, "解禁",CurrLiveInfo.STYLE_NOTIFY);
            }
        }
        return count;
    }

    /**
     * Receives parsed messages. The count in onFavor and onHostInOut is the attachment's value,
     * and in onEnd it is the number of lines counted in the batch.
     */
    public interface Callback {

        void onFavor(String nick, int count);

        void onText(String nick, String text,int type);

        void onHostInOut(int count);

        void onEnd(int count);
    }
}
