package com.obbedex.services.external.hex;

import com.obbedex.services.util.event.ObserverResult;

import java.util.List;

/**
 * Event bus: post calls every registered observer's EventSubscriber method for the event's class.
 */
public interface EventBusApi {

    void register(Object observer);

    <T> List<ObserverResult<T>> post(T event);

    void unregister(Object observer);
}
