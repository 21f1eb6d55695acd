package com.jalvotor.im.message.executive;

/**
 * 行政任务
 */
public class NewExecutiveMessageTaskMessage extends NewQXExecutiveMessage {
}
