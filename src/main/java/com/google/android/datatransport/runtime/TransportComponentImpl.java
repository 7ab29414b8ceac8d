/*
 * Builds the transport runtime's object graph by hand-wiring javax.inject providers in dependency
 * order. Providers wrapped with DoubleCheck create their object on first get and return it
 * afterwards. The others delegate to their factories on each get. One SQLite event store provider
 * is shared by the scheduler, uploader, work initializer and work scheduler. The nested builder
 * refuses to build until a non-null application context has been supplied.
 */
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import javax.inject.Provider;

import java.util.concurrent.Executor;

final class TransportComponentImpl extends TransportComponent {

  private Provider<Context> context;
  /**
   * Several fields use raw Provider types, which lets the same provider be handed to factory
   * parameters declared with other element types.
   */
  private Provider creationContextFactory;
  private Provider<SQLiteEventStore> sqliteEventStore;
  private Provider<WorkScheduler> workScheduler;
  private Provider<Executor> executor;
  private Provider<DefaultScheduler> defaultScheduler;
  private Provider<Uploader> uploader;
  private Provider<WorkInitializer> workInitializer;
  private Provider<TransportRuntime> transportRuntime;
  private Provider schemaManager;
  private Provider<String> packageName;
  private Provider<SchedulerConfig> schedulerConfig;
  private Provider metadataBackendRegistry;

  /**
   * The constructor is private, so instances come only from ComponentBuilder.build, which has
   * already checked the context.
   */
  private TransportComponentImpl(Context applicationContextParam) {
    initialize(applicationContextParam);
  }

  public static Builder builder() {
    return new ComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Context applicationContextParam) {

    // Because of DoubleCheck, the executor is created lazily on the first get and then shared by
    // the default scheduler, the uploader and the work initializer.
    this.executor = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
    // Every get on this provider returns the same context instance that was passed to the builder.
    this.context = InstanceFactory.create(applicationContextParam);
    // This provider is not wrapped, so it is not memoized by this component. Its one consumer, the
    // memoized backend registry below, calls get when the registry is first created.
    this.creationContextFactory = CreationContextFactory_Factory.create(context, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create());
    this.metadataBackendRegistry =
        DoubleCheck.provider(
            MetadataBackendRegistry_Factory.create(
                context, this.creationContextFactory));
    // The schema manager is reached only through the memoized store, so it is requested once per
    // store creation.
    schemaManager = SchemaManager_Factory.create(context, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
    packageName = DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(context));
    // The store is memoized, so every consumer below shares one database-backed store, and
    // eventStore returns that same instance.
    this.sqliteEventStore = DoubleCheck.provider(
        SQLiteEventStore_Factory.create(
            TimeModule_EventClockFactory.create(),
            TimeModule_UptimeClockFactory.create(),
            EventStoreModule_StoreConfigFactory.create(),
            schemaManager,
            packageName));
    // This provider is not memoized, so each get delegates to its factory again.
    this.schedulerConfig = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());
    // The work scheduler provider is also not memoized, and it is passed to the default scheduler,
    // the uploader and the work initializer.
    this.workScheduler = SchedulingModule_WorkSchedulerFactory.create(
            context,
            (Provider) sqliteEventStore,
            this.schedulerConfig,
            TimeModule_UptimeClockFactory.create());
    this.defaultScheduler = DefaultScheduler_Factory.create(
            executor, metadataBackendRegistry, workScheduler, (Provider) sqliteEventStore, (Provider) sqliteEventStore);
    // The store provider fills three parameters here, and this uploader provider itself is not
    // memoized.
    this.uploader = Uploader_Factory.create(context, metadataBackendRegistry, (Provider) sqliteEventStore, workScheduler, executor, (Provider) sqliteEventStore, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), (Provider) sqliteEventStore);
    this.workInitializer = WorkInitializer_Factory.create(executor, (Provider) sqliteEventStore, workScheduler, (Provider) sqliteEventStore);
    // The runtime is memoized, so transportRuntime() always returns one instance for the life of
    // this component.
    this.transportRuntime = DoubleCheck.provider(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), (Provider) defaultScheduler, uploader, workInitializer));
  }

  @Override
  TransportRuntime transportRuntime() {
    return transportRuntime.get();
  }

  @Override
  EventStore eventStore() {
    return sqliteEventStore.get();
  }

  private static final class ComponentBuilder implements Builder {
    private Context context;

    @Override
    public ComponentBuilder context(Context applicationContext) {
      // A null context fails here, when the builder method is called, instead of later inside a
      // factory.
      this.context = Preconditions.checkNotNull(applicationContext);
      return this;
    }

    @Override
    public TransportComponent build() {
      // If context(...) was never called, build fails with an error that names the Context
      // requirement, before any provider is wired.
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new TransportComponentImpl(context);
    }
  }
}
