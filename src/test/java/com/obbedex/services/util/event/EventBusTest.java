/*
 * Checks an event bus bound to the thread that made it. A post reaches only handlers whose
 * parameter class equals the event's class. It returns one result per handler, carrying that
 * handler's key, observer and event. A second registration, a class with two handlers for one
 * class, a two-parameter handler and a post from another thread all throw.
 */
package com.obbedex.services.util.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.obbedex.services.external.hex.EventBusApi;
import com.obbedex.services.external.hex.EventSubscriber;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event bus bound to its thread. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Greeter {
        @EventSubscriber(value = "greet", key = "hello")
        String onText(String text) {
            return "hi " + text;
        }

        @EventSubscriber
        String onAnyText(CharSequence text) {
            return "not the exact class";
        }
    }

    static class TwoHandlers extends Greeter {
        @EventSubscriber
        void onTextAgain(String text) {
        }
    }

    static class TwoArguments {
        @EventSubscriber
        void on(String text, String more) {
        }
    }

    @Test
    public void postCallsExactClassHandlersAndReturnsResults() {
        EventBusApi bus = EventBuses.forCurrentThread("test");
        Greeter greeter = new Greeter();
        bus.register(greeter);
        // Only onText runs here: onAnyText would also accept a String, but it takes CharSequence,
        // so handlers for a supertype are expected to be skipped.
        List<ObserverResult<String>> results = bus.post("mumu");
        assertEquals(1, results.size());
        assertEquals("hi mumu", results.get(0).result);
        assertEquals("hello", results.get(0).key);
        assertSame(greeter, results.get(0).observer);
        assertEquals("mumu", results.get(0).event);
        assertTrue(bus.post(42).isEmpty());
        assertThrows(RuntimeException.class, () -> bus.register(greeter));

        bus.unregister(greeter);
        assertTrue(bus.post("mumu").isEmpty());
    }

    @Test
    public void wrongThreadSecondHandlerAndTwoArgumentHandlerThrow() throws InterruptedException {
        EventBusApi bus = EventBuses.forCurrentThread("test");
        // TwoHandlers declares one String handler itself and inherits onText, so this throws only
        // if inherited handlers are scanned too.
        assertThrows(EventException.class, () -> bus.register(new TwoHandlers()));
        assertThrows(EventException.class, () -> bus.register(new TwoArguments()));
        // Neither failed registration may leave a handler behind, so the post finds none.
        assertTrue(bus.post("mumu").isEmpty());

        // A throw inside the other thread would not fail the test by itself, so it is kept here
        // and checked after join, which also makes the write visible to this thread.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                bus.post("mumu");
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        other.start();
        other.join();
        assertTrue(thrown.get() instanceof IllegalThreadStateException);
    }
}
