package com.valrador.zhubo.common;

/**
 * Reordering the constants changes their ordinal values.
 */
public enum MessageType {
    USER_INPUT,//用户输入的文字消息
    GIFT,//送礼物
    GREETINGS,//用户进入直播间的问候语
    LEAVING,//用户退出直播间
    DANMAKU;//主播发送的弹幕消息
}
