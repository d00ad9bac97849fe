package com.vallavio.babybook.common.utils;

/**
 * The emoji check of the feedback form (the same test as StringUtils.isContainsEmoji).
 */
public class EmojiFilter {

    public static boolean containsEmoji(String text) {
        return StringUtils.isContainsEmoji(text);
    }
}
