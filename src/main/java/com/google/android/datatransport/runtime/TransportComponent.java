/*
 * Declares the dependency-injection component for the transport runtime, listing the modules that
 * supply its bindings. A builder receives the application context as a bound instance. The
 * component exposes the runtime and the event store. Closing the component closes that store.
 */
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendRegistryModule;
import com.google.android.datatransport.runtime.dagger.BindsInstance;
import com.google.android.datatransport.runtime.dagger.Component;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule;
import com.google.android.datatransport.runtime.time.TimeModule;

import java.io.Closeable;
import java.io.IOException;

@Component(
    modules = {
      BackendRegistryModule.class,
      EventStoreModule.class,
      ExecutionModule.class,
      SchedulingModule.class,
      SchedulingConfigModule.class,
      TimeModule.class
    })
abstract class TransportComponent implements Closeable {

  // Dagger implements this accessor from the listed modules, and TransportComponentImpl below
  // returns a single memoized instance from it.
  abstract TransportRuntime transportRuntime();

  abstract EventStore eventStore();

  @Component.Builder
  interface Builder {
    TransportComponent build();

    @BindsInstance
    Builder context(Context applicationContext);
  }

  @Override
  public void close() throws IOException {
    // The component takes the event store from its own accessor, so close acts on the same store
    // instance that the runtime's scheduler and uploader write to.
    eventStore().close();
  }
}
