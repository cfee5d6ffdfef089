package com.obbedex.services.util.event;

import com.obbedex.services.external.hex.EventBusApi;

public final class EventBuses {

    private EventBuses() {
    }

    /**
     * A new bus bound to the calling thread: only that thread may register, post and unregister.
     */
    public static EventBusApi forCurrentThread(String logTag) {
        return new EventBusImpl(logTag, Thread.currentThread().getId());
    }
}
