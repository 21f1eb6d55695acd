package com.jalvotor.im.message.executive;

/**
 * 行政通知
 */
public class NewExecutiveMessageNoticeMessage extends NewQXExecutiveMessage {
}
