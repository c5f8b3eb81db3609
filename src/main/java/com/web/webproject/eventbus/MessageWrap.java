/*
 * Holds one text message for EventBus; getInstance makes a new object on each call, and its field
 * can't change.
 */
package com.web.webproject.eventbus;

/**
 * EventBus message carrying one text.
 */
public class MessageWrap {

    public final String message;

    private MessageWrap(String message) {
        this.message = message;
    }

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }
}
