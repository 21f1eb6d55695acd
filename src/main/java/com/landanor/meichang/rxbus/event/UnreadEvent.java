/*
 * Data-free marker type; receivers match it only by its class.
 */
package com.landanor.meichang.rxbus.event;

public class UnreadEvent {
    public UnreadEvent(){}
}
