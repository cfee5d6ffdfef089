/*
 * An event bus confined to one thread. register, post and unregister throw
 * IllegalThreadStateException on any thread other than the one whose id was passed to the
 * constructor. Registering an observer scans its class hierarchy once for @EventSubscriber methods
 * with exactly one parameter and caches a parameter-type-to-method map in static tables shared by
 * every bus instance. post finds each observer's handler for the event's exact runtime class,
 * invokes it and collects each return value in an ObserverResult. A handler declared for a
 * supertype or an interface of the event is not called.
 */
package com.obbedex.services.util.event;

import com.obbedex.services.external.hex.EventBusApi;
import com.obbedex.services.external.hex.EventSubscriber;
import com.obbedex.services.external.hex.SdkLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class EventBusImpl implements EventBusApi {
    /**
     * Static cache keyed by observer class and filled only by scanSubscriber; it is shared by all
     * bus instances.
     */
    private static final HashMap<Class, Map<Class, Method>> subscriberMethods = new HashMap<>();
    /**
     * Caches each handler's annotation so that post can read value() and key() from a plain map
     * lookup.
     */
    private static final HashMap<Method, EventSubscriber> methodAnnotations = new HashMap<>();

    private boolean destroyed;
    private final String logTag;
    private final long threadId;

    /**
     * Registration order is delivery order in post.
     */
    private final List<Object> observers = new ArrayList<>();

    EventBusImpl(String logTag, long threadId) {
        this.logTag = logTag;
        this.threadId = threadId;
    }

    /**
     * Walks from the observer class up to, but not including, Object, so annotated methods in
     * superclasses count too. Two annotated methods taking the same parameter type anywhere in the
     * chain throw EventException, including an annotated override together with its annotated
     * superclass method. Because the map is cached only after a full pass, a class that throws is
     * scanned again on its next register.
     */
    private static void scanSubscriber(Class<?> observerClass) {
        if(!EventBusImpl.subscriberMethods.containsKey(observerClass)) {
            Map<Class, Method> methodMap = new HashMap<>();
            Class current = observerClass;
            while(current != Object.class) {
                Method[] methods = current.getDeclaredMethods();
                for(Method method : methods) {
                    if(method.isAnnotationPresent(EventSubscriber.class)) {
                        Class[] methodTypes = method.getParameterTypes();
                        if(methodTypes.length != 1) {
                            throw new EventException("Observer function should contain one argument");
                        }
                        if(methodMap.containsKey(methodTypes[0])) {
                            throw new EventException("Event type " + methodTypes[0].getSimpleName() + " has already been setDelegate!");
                        }else {
                            methodMap.put(methodTypes[0], method);
                            EventBusImpl.methodAnnotations.put(method, method.getAnnotation(EventSubscriber.class));
                        }
                    }
                }
                current = current.getSuperclass();
            }
            EventBusImpl.subscriberMethods.put(observerClass, methodMap);
        }
    }

    @Override
    public void register(Object observer) {
        if (destroyed) {
            return;
        }

        // In register the destroyed check comes before the thread check, while post checks the
        // thread first.
        long threadId = Thread.currentThread().getId();
        if (threadId != this.threadId) {
            throw new IllegalThreadStateException("setDelegate should only be called in ui thread");
        }
        // contains uses equals, so an observer equal to a registered one is rejected as a
        // duplicate.
        if(this.observers.contains(observer)) {
            throw new RuntimeException("Observer " + observer.toString() + " has already bean setDelegate!");
        }
        // Scanning before adding means a class whose scan throws never enters the list, and post
        // can rely on a cached map for every observer.
        scanSubscriber(observer.getClass());
        observers.add(observer);
    }

    @Override
    public <T> List<ObserverResult<T>> post(T event) {
        long threadId = Thread.currentThread().getId();
        if (threadId != this.threadId) {
            throw new IllegalThreadStateException("post should only be called in ui thread");
        }

        if (destroyed) {
            return new ArrayList<>();
        }

        // Looks up the handler by the exact runtime class: posting a subclass of a subscribed type
        // finds no handler. A null event throws NullPointerException here.
        Class eventType = event.getClass();
        long currentTimeStamp = System.nanoTime();
        SdkLogger.log(logTag, String.format(Locale.US, ">>>post[%s][%d][event]%s", eventType.getSimpleName(), currentTimeStamp, event));
        // Delivery runs over a snapshot, so handlers can register or unregister during a post
        // without a ConcurrentModificationException; such changes take effect from the next post.
        List<Object> observers = (List<Object>) ((ArrayList<?>) this.observers).clone();
        List<ObserverResult<T>> results = new ArrayList<>();
        for(Object item : observers) {
            Map<Class, Method> handlers = subscriberMethods.get(item.getClass());
            // An observer with no handler for this type is skipped and adds nothing to the
            // results.
            if(!handlers.containsKey(eventType)) {
                continue;
            }
            Method eventSubscriber = handlers.get(eventType);
            try {
                EventSubscriber annotation = methodAnnotations.get(eventSubscriber);
                if (annotation != null) {
                    SdkLogger.logArgs(logTag, String.format(Locale.US, "<<<observer[%s@%s][%d][subscriber]%s", eventType.getSimpleName(), item.getClass().getSimpleName(), currentTimeStamp, annotation.value()));
                }
                // Allows private handler methods to be invoked.
                eventSubscriber.setAccessible(true);
                // invoke returns the handler's return value, or null for a void handler, which is
                // stored with the event, the observer and the annotation's key.
                ObserverResult<T> resultInfo = new ObserverResult<>(event, item, methodAnnotations.get(eventSubscriber).key(), eventSubscriber.invoke(item, event));
                results.add(resultInfo);
            }
            catch(Throwable exception) {
                // A throwing handler is only logged: its result is left out, and the remaining
                // observers still run.
                SdkLogger.logThrowable(exception);
            }
        }

        return results;
    }

    @Override
    public void unregister(Object observer) {
        SdkLogger.log("EventBusImpl", "unregister: observer = " + observer);
        long threadId = Thread.currentThread().getId();
        if (threadId != this.threadId) {
            throw new IllegalThreadStateException("unregister should only be called in ui thread");
        }
        // Removal uses equals and does nothing when the observer is absent; unlike register, it
        // does not check destroyed.
        observers.remove(observer);
        if (observers != null) {
            SdkLogger.log("EventBusImpl", "unregister: mObservers size = " + observers.size());
        }
    }
}
