/*
 * Holds constants: integer terminal types numbered 1 to 9, each distinct, and string route labels
 * written as Unicode escapes. PrivatePost, for one, starts with TERMINAL_LIFE paired with
 * MOFANG_TERMIANL_LIFE. Code that compares labels needs exact string equality, including spacing.
 */
package com.vallavio.babybook.common.model;

public class TerminalType {
    public static final int TERMINAL_INFO = 1;
    public static final int TERMINAL_HOT = 2;
    public static final int TERMINAL_LIFE = 3;
    public static final int TERMINAL_PRIVATE = 4;
    public static final int TERMINAL_PEDIA = 5;
    public static final int TERMINAL_VIDEO = 6;
    public static final int TERMINAL_HEALTH = 7;
    public static final int TERMINAL_KNOWLEDGE = 8;
    public static final int TERMINAL_COURSE = 9;

    public static final String MOFANG_TERMIANL_INFO = "\u666e\u901a\u6587\u7ae0\u7ec8\u7aef\u9875";//普通文章终端页
    public static final String MOFANG_TERMIANL_LIFE = "\u5e16\u5b50\u7ec8\u7aef\u9875";//帖子终端页
    public static final String MOFANG_TERMIANL_HOT = "\u70ed\u95e8\u7ec8\u7aef\u9875";//热门终端页
    public static final String MOFANG_TERMIANL_PRIVATE = "\u79c1\u5bc6\u5708\u5e16\u5b50\u7ec8\u7aef\u9875";//私密圈帖子终端页
    public static final String MOFANG_TERMINAL_PEDIA = "\u767e\u79d1\u6587\u7ae0\u7ec8\u7aef\u9875";//百科文章终端页
    public static final String MOFANG_TERMINAL_PEDIALIST = "\u767e\u79d1\u5217\u8868\u9875";//百科列表页
    public static final String MOFANG_TERMINAL_COURSE = "\u8bfe\u7a0b\u8be6\u60c5";//课程详情
    public static final String MOFANG_TERMINAL_EVENT = "\u6d3b\u52a8\u8be6\u60c5";//活动详情
    /**
     * Holds the same escape sequence as MOFANG_TERMIANL_LIFE, so equals cannot tell these two
     * labels apart.
     */
    public static final String MOFANG_TERMINAL_TOPIC = "\u5e16\u5b50\u7ec8\u7aef\u9875";//帖子终端页
    /**
     * Starts with a space and has a literal '%' between its two parts. Code that compares or
     * formats this label must keep both exactly as they are.
     */
    public static final String MOFANG_TERMINAL_RECOMMENDED = " \u63a8\u8350\u5185\u5bb9%\u7cbe\u5f69\u63a8\u8350";//推荐内容-精彩推荐
    public static final String MOFANG_TERMINAL_VIDEO = "\u89c6\u9891\u7ec8\u7aef\u9875";//视频终端页
    public static final String MOFANG_TERMINAL_COLUMN = "\u4e13\u9898\u7ec8\u7aef\u9875";//专题终端页
    public static final String MOFANG_TERMINAL_PROFESSOR = "\u4e13\u5bb6\u89c6\u70b9\u7ec8\u7aef\u9875";//专家视点终端页
}
