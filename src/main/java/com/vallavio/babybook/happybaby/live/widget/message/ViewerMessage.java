/*
 * Plain data holders for the live room's bottom message list, one subclass per kind. Each is
 * filled through its constructor and read field by field by the matching MessageHolder binder.
 */
package com.vallavio.babybook.happybaby.live.widget.message;

/**
 * 这里组件只作为直播间界面底层UI显示使用（包含：正常聊天消息、送礼、系统消息等）
 */
public class ViewerMessage {

    /**
     * Base of every kind; among the constructors here, only SystemMessage passes true.
     */
    public static class Message {
        public boolean mIsSystem = false;
        public Message(boolean isSystem) {
            this.mIsSystem = isSystem;
        }
    }

    public static class GiftMessage extends Message {
        public String mGiftName;
        public String mNickName;

        public GiftMessage(String nickName, String giftName) {
            super(false);
            this.mNickName = nickName;
            this.mGiftName = giftName;
        }
    }

    public static class FocusMessage extends Message {
        public String mNickName;

        public FocusMessage(String nickName) {
            super(false);
            this.mNickName = nickName;
        }
    }

    public static class ChatMessage extends Message {
        public String mNickName;
        public String mMessage;
        /**
         * Not set by the constructor, so it stays 0 unless the caller assigns it.
         * ChatMessageHolder maps 1 to 3 to their own nick colors and any other value to the
         * default one.
         */
        public int mColorType;

        public ChatMessage(String nickName, String message) {
            super(false);
            this.mNickName = nickName;
            this.mMessage = message;
        }
    }

    public static class EnterMessage extends Message {
        public String mNickName;

        public EnterMessage(String nickName) {
            super(false);
            this.mNickName = nickName;
        }
    }

    public static class SystemMessage extends Message {
        /**
         * Carries the whole line itself, since system lines have no nick or format resource.
         */
        public String mMessage;

        public SystemMessage(String message) {
            super(true);
            this.mMessage = message;
        }
    }

    public static class QuestionMessage extends Message {
        public String mNickName;

        public QuestionMessage(String nickName) {
            super(false);
            this.mNickName = nickName;
        }
    }

}
