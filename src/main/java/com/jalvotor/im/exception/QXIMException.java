package com.jalvotor.im.exception;

/**
 * Thrown when a message cannot be sent because the socket is not connected.
 */
public class QXIMException extends RuntimeException {
}
