package com.obbedex.services.util.event;

/**
 * One handler call of a post: the event, the observer that took it, the handler's key and what
 * the handler returned (null for void handlers).
 */
public final class ObserverResult<T> {

    public final T event;
    public final Object observer;
    public final String key;
    public final Object result;

    public ObserverResult(T event, Object observer, String key, Object result) {
        this.event = event;
        this.observer = observer;
        this.key = key;
        this.result = result;
    }
}
