/*
 * Carries no fields; its class alone tells receivers which event occurred.
 */
package com.landanor.meichang.rxbus.event;

public class UnreadCommentEvent {
}
