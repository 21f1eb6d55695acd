package com.jalvotor.im.message.executive;

/**
 * 行政日志
 */
public class NewExecutiveMessageLogMessage extends NewQXExecutiveMessage {
}
