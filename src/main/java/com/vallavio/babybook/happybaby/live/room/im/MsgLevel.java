/*
 * Integer message priority levels, where a larger value means a higher priority.
 */
package com.vallavio.babybook.happybaby.live.room.im;

/**
 * 消息优先级
 */
public class MsgLevel {
    public static final int LOW    = 0; ///< 低
    public static final int NORMAL = 1; ///< 中
    public static final int HIGH   = 2; ///< 高
}
