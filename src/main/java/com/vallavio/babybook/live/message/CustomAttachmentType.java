package com.vallavio.babybook.live.message;

/**
 * Type codes for custom attachments: like, popularity, and the yellow host notice.
 */
public interface CustomAttachmentType {
    int Favor = 2;//点赞
    int Watch = 5;//人气
    int Host = 10;//黄色提示
}
