/*
 * Builds the datatransport runtime component on the Robolectric application and checks what it
 * hands out. The transport runtime and the event store are each one cached instance, and the store
 * keeps a persisted event with its payload under its transport context. Building without a context
 * is refused.
 */
package com.google.android.datatransport.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class TransportComponentTest {

    @Test
    public void buildGivesOneCachedRuntimeAndAStoreThatKeepsPersistedEvents() throws IOException {
        TransportComponent component = TransportComponentImpl.builder().context(RuntimeEnvironment.getApplication()).build();
        // Two calls give the same runtime, so the component caches it rather than building one per
        // call.
        assertSame(component.transportRuntime(), component.transportRuntime());
        EventStore store = component.eventStore();
        assertSame(store, component.eventStore());

        // Events are stored per transport context; this one names only its backend.
        TransportContext context = TransportContext.builder().setBackendName("backend").build();
        byte[] payload = {1, 2, 3};
        store.persist(context, EventInternal.builder()
                .setTransportName("events")
                .setEventMillis(1)
                .setUptimeMillis(2)
                .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), payload))
                .build());
        // Persisting one event is enough for the context to report pending events.
        assertTrue(store.hasPendingEventsFor(context));
        // loadBatch returns the stored events for this context; the first carries the 1, 2, 3
        // payload bytes unchanged.
        PersistedEvent event = store.loadBatch(context).iterator().next();
        assertArrayEquals(payload, event.getEvent().getEncodedPayload().getBytes());
        component.close();
    }

    @Test
    public void buildWithoutContextThrows() {
        // The context is required: build() without one throws IllegalStateException instead of
        // giving a component.
        assertThrows(IllegalStateException.class, () -> TransportComponentImpl.builder().build());
    }
}
