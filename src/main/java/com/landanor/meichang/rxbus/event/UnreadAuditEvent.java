/*
 * Empty marker class whose type alone carries meaning; it holds no data.
 */
package com.landanor.meichang.rxbus.event;

public class UnreadAuditEvent {
    public UnreadAuditEvent(){}
}
