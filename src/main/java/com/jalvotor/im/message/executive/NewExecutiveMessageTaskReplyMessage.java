package com.jalvotor.im.message.executive;

/**
 * 任务回复
 */
public class NewExecutiveMessageTaskReplyMessage extends NewQXExecutiveMessage {
}
