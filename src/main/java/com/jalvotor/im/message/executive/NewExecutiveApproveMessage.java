package com.jalvotor.im.message.executive;

/**
 * 审批
 */
public class NewExecutiveApproveMessage extends NewQXExecutiveMessage {
}
