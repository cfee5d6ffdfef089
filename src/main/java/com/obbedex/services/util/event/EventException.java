package com.obbedex.services.util.event;

/**
 * An observer class whose EventSubscriber methods cannot be registered.
 */
public class EventException extends RuntimeException {

    public EventException(String message) {
        super(message);
    }
}
