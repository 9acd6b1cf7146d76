/*
 * Builds 19 lazy providers for a string-keyed lookup map, each a Provider that stores an index and
 * builds its object only when get() is called. providers() puts the 19 Provider fields into a
 * FrozenMap under fixed string keys and wraps the result in a ClassKeyMap. Provider.get() switches
 * on its index to construct one type. It draws dependencies from the AppComponent and from the
 * create* helpers here, which build fresh helper objects per call. A field's declared type
 * parameter and its index must agree, because get() casts its result to T without a runtime check.
 */
package app.di2

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.z0_2
import app.appinfo.AppInfoProvider
import app.baseline.ApplyStorageBaselineUseCase
import app.box.ValueBox
import app.client.SyncClient
import app.cloudlists.CloudListsWatcher
import app.collect.FrozenMap
import app.composite.CompositeSource
import app.compose.Formatter
import app.importers.ImportersConnectionCallbacks
import app.context.SyncContext
import app.counters.ItemsCounter
import app.di.CoreModule
import app.export.ExportFileWriter
import app.export.ExportViewModel
import app.exportdata.ExportDataSource
import app.holder.SourceHolder
import app.home.BaseViewModel
import app.importer.ListImporter
import app.importer.NoteImportSource
import importer.ui.ImportersViewModel
import initialscreen.InitialScreenViewModel
import app.inject.ClassKeyMap
import app.inject.InstanceProvider
import app.bralerio.BraleRioViewModel
import app.itemlist.ItemsViewModel
import app.items.ItemRepository
import app.itemsource.ItemsSource
import app.listexport.ListExportViewModel
import app.listitems.ListItemsLoader
import app.lists.ListsSource
import app.loader.UrlContentLoader
import app.loading.ListsLoader
import app.node.NodeDropdownController
import app.lambdas.TaggedHolder
import app.parser.ImportersParser
import app.platform.ClipboardReader
import app.platform.StorageHelper
import app.prefs.PreferencesReader
import app.prefs.PreferencesWriter
import app.reminder.ReminderViewModel
import app.reminders.ReminderManager
import app.screens.SearchItemViewModel
import app.settings2.SettingsViewModel
import app.sharing.PublishListUseCase
import app.sharing.SyncListUseCase
import app.shopping.ShoppingRepository
import app.shoppinglist.ShoppingListViewModel
import app.sort.EntryComparator
import app.sorting.ListSorter
import app.storage.PreferencesStore
import app.sync.MergeUseCase
import app.syncing.CloudListLinker
import app.syncing.ListCopier
import app.sync.ListSyncManager
import app.syncing.SyncManager
import app.text.TextFormatter
import app.titleedit.ListTitleEditionViewModel
import app.ui.compose.ArgumentChecks
import app.ui.compose.ContentReader
import app.ui.compose.MapperFunction
import app.urlimport.ImportUrlUseCase
import app.usecase.CreateItemUseCase
import app.usecase.LoadItemsUseCase
import app.usecase.TitleEditUseCase
import app.usecase.UpdateItemsUseCase
import app.util.ValueWrapper
import app.watch.ListsWatcher
import com.google.android.gms.internal.play_billing.z3_2
import pro.listy.presentation.importers.ThirdPartyImportViewModel

class ServiceProviders(val component: AppComponent, config: ConfigProvider) : ExportOptionsLayoutHelper() {

    // Keys are the class names of the provided view models.
    override fun providers(): ClassKeyMap<InstanceProvider<*>> {
        // The 19 checked here is the same value given to the builder below and equals the number
        // of put calls, so adding or removing an entry means changing both numbers.
        ArgumentChecks.checkNonNegative(19, "expectedSize")
        // The capacity is a sizing hint matching the 19 entries, which are the providers with
        // indexes 0 through 18.
        val builder = FrozenMap.Builder<String, InstanceProvider<*>>(19)
        builder.put("z10.a", syncListProvider)
        builder.put("o10.o", pageListProvider)
        builder.put("p00.g", clipboardSyncProvider)
        builder.put("b10.n", nodeProvider)
        builder.put("d10.g", dataProvider)
        builder.put("j20.b", syncManagerProvider)
        builder.put("o00.o", syncDataProvider)
        builder.put("q10.c", itemsProvider)
        builder.put("r10.r", cacheProvider)
        builder.put("s00.u", listMergeProvider)
        builder.put("x00.k", listUpdateProvider)
        builder.put("e10.a1", listCreateProvider)
        builder.put("k10.d0", shoppingProvider)
        builder.put("l10.o", importerProvider)
        builder.put("s10.a0", settingsProvider)
        builder.put("u10.l0", scheduleProvider)
        builder.put("v10.m", reminderProvider)
        builder.put("pro.listy.presentation.importers.a", importersProvider)
        builder.put("x10.p", exportProvider)
        // Only the frozen map is wrapped here; looking up a key and calling get() on the provider
        // is left to whoever holds the returned ClassKeyMap.
        return ClassKeyMap(builder.build())
    }

    /**
     * Every provider field passes this instance as the module, so its Provider can reach the
     * create* helpers, and its index picks the branch in Provider.get(); index 0 builds a
     * BaseViewModel.
     */
    val syncListProvider: Provider<BaseViewModel> =
        Provider(component, this, 0)

    /**
     * Index 1 selects the branch that builds a BraleRioViewModel, matching the declared type
     * parameter.
     */
    val pageListProvider: Provider<BraleRioViewModel> =
        Provider(component, this, 1)

    val clipboardSyncProvider: Provider<ShoppingRepository> =
        Provider(component, this, 2)

    val nodeProvider: Provider<NodeDropdownController> =
        Provider(component, this, 3)

    val dataProvider: Provider<ImportersViewModel> =
        Provider(component, this, 4)

    /**
     * Index 5 selects the branch that builds an ImportUrlUseCase, which is the type declared here,
     * so the unchecked cast in get() holds.
     */
    val syncManagerProvider: Provider<ImportUrlUseCase> =
        Provider(component, this, 5)

    val syncDataProvider: Provider<ImportersConnectionCallbacks> =
        Provider(component, this, 6)

    val itemsProvider: Provider<InitialScreenViewModel> =
        Provider(component, this, 7)

    val cacheProvider: Provider<ItemsViewModel> =
        Provider(component, this, 8)

    val listMergeProvider: Provider<ApplyStorageBaselineUseCase> =
        Provider(component, this, 9)

    val listUpdateProvider: Provider<ListTitleEditionViewModel> =
        Provider(component, this, 10)

    val listCreateProvider: Provider<ListExportViewModel> =
        Provider(component, this, 11)

    val shoppingProvider: Provider<ShoppingListViewModel> =
        Provider(component, this, 12)

    val importerProvider: Provider<ImportersParser> =
        Provider(component, this, 13)

    val settingsProvider: Provider<SearchItemViewModel> =
        Provider(component, this, 14)

    val scheduleProvider: Provider<SettingsViewModel> =
        Provider(component, this, 15)

    val reminderProvider: Provider<ReminderViewModel> =
        Provider(component, this, 16)

    val importersProvider: Provider<ThirdPartyImportViewModel> =
        Provider(component, this, 17)

    /**
     * Index 18 is the highest used; any Provider given an index above it reaches the else branch
     * and throws when get() is called, not when the field is created.
     */
    val exportProvider: Provider<ExportViewModel> =
        Provider(component, this, 18)

    /**
     * A new CreateItemUseCase is built on every call, with a Formatter wrapping MapperFunction(4)
     * plus four component dependencies; Provider branches 2, 11, 14 and 16 call it.
     */
    fun createItemsUseCase(): CreateItemUseCase {
        return CreateItemUseCase(Formatter(MapperFunction(4)), component.sessionProvider.get(), component.syncProvider.get(), component.cloudRepoProvider.get(), component.accountProvider.get())
    }

    /**
     * Provider branches 4 and 14 call this helper, so each of those get() calls builds its own
     * SyncClient.
     */
    fun createSyncClient(): SyncClient {
        return SyncClient(component.syncProvider.get(), component.cloudRepoProvider.get(), component.accountProvider.get())
    }

    /**
     * Used by Provider branches 9 and 11; takes the same three component dependencies as
     * createUpdateUseCase but builds a LoadItemsUseCase.
     */
    fun createLoadUseCase(): LoadItemsUseCase {
        return LoadItemsUseCase(component.sessionProvider.get(), component.cloudRepoProvider.get(), component.accountProvider.get())
    }

    /**
     * Branches 11 and 13 call this module method, while branches 2 and 14 call
     * component.createSyncRepository() instead and do not go through this one.
     */
    fun createSyncRepository(): ReminderManager {
        return ReminderManager(component.syncProvider.get(), component.cloudRepoProvider.get(), component.accountProvider.get())
    }

    /**
     * Unlike the other helpers, this wraps component.createPreferences() in a PreferencesReader
     * and passes a TaggedHolder; branches 11, 12, 13 and 16 call it.
     */
    fun createMergeUseCase(): MergeUseCase {
        return MergeUseCase(component.createSyncEngine(), PreferencesReader(component.createPreferences()), TaggedHolder(2))
    }

    /**
     * Used by Provider branches 9 and 11, each of which gets its own instance from this call.
     */
    fun createUpdateUseCase(): UpdateItemsUseCase {
        return UpdateItemsUseCase(component.sessionProvider.get(), component.cloudRepoProvider.get(), component.accountProvider.get())
    }

    /**
     * SyncContext is built with no arguments and then filled through its properties; all three are
     * assigned before it is returned, so callers never see a partly set instance.
     */
    fun createSyncContext(): SyncContext {
        val itemsRepository = component.sessionProvider.get()
        val cloudListsRepository = component.cloudRepoProvider.get()
        val syncGuard = component.accountProvider.get()
        val syncContext = SyncContext()
        syncContext.itemsRepository = itemsRepository
        syncContext.cloudListsRepository = cloudListsRepository
        syncContext.syncGuard = syncGuard
        return syncContext
    }

    /**
     * The argument order here is cloud repository, session, sync, the same order used for the
     * ListSyncManager built inline in branch 11; branches 12, 13 and 15 call this helper.
     */
    fun createSyncManager(): SyncManager {
        return SyncManager(component.cloudRepoProvider.get(), component.sessionProvider.get(), component.syncProvider.get())
    }

    /**
     * Keeps the component for shared dependencies and the module for the create* helpers; the
     * index is fixed at construction and decides which object get() produces.
     */
    class Provider<T>(val component: AppComponent, val module: ServiceProviders, val index: Int) : InstanceProvider<T> {
        /**
         * The cast to T cannot be checked at runtime because of erasure, so a mismatch between an
         * index and its field's type parameter only fails where the caller uses the value as T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Each call runs the constructor for its branch again, so the top-level object is new
            // on every get(); whether its component-supplied dependencies are shared depends on
            // those providers.
            return when (index) {
                0 -> {
                    BaseViewModel(
                        component.purchaseStore.get(),
                        component.analyticsTracker.get(),
                        component.analyticsManager.get()
                    ) as T
                }
                // Preferences reach this object only through a PreferencesReader wrapper, the same
                // way createMergeUseCase and branch 3 receive them.
                1 -> BraleRioViewModel(
                    PreferencesReader(component.createPreferences()),
                    component.analyticsTracker.get()
                ) as T
                // The application context is cast to MainApplication before asking for the
                // clipboard service, and the service is cast to ClipboardManager; either cast
                // throws ClassCastException if the runtime types differ.
                2 -> ShoppingRepository(
                    component.createSyncRepository(),
                    module.createItemsUseCase(),
                    ClipboardReader((component.module.context as MainApplication).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager),
                    SourceHolder(component.stringProvider.get()),
                    TaggedHolder(component.stringProvider.get()),
                    z3_2(2),
                    component.analyticsTracker.get(),
                    component.sessionProvider.get()
                ) as T
                // Gets a new tracker factory and a new PreferencesReader on each call, while the
                // preferences helper from the component is passed in a TaggedHolder.
                3 -> NodeDropdownController(
                    component.createTrackerFactory(),
                    PreferencesReader(component.createPreferences()),
                    TaggedHolder(component.preferencesHelper.get()),
                    component.analyticsTracker.get()
                ) as T
                4 -> ImportersViewModel(
                    module.createSyncClient(),
                    component.analyticsTracker.get()
                ) as T
                // The loader is given the component's content source, its cache directory and the
                // scheduler returned by CoreModule.provideScheduler(), and the use case receives
                // only that loader.
                5 -> ImportUrlUseCase(
                    UrlContentLoader(
                        component.createContentSource(),
                        component.getCacheDir(),
                        CoreModule.provideScheduler()
                    )
                ) as T
                // The note sync dependency is wrapped in a NoteImportSource before it is handed to
                // the callbacks object.
                6 -> ImportersConnectionCallbacks(
                    NoteImportSource(component.noteSyncProvider.get()),
                    component.analyticsTracker.get()
                ) as T
                // AppInfoProvider needs the application context cast to MainApplication, the same
                // cast branches 9, 13 and 18 rely on.
                7 -> InitialScreenViewModel(
                    AppInfoProvider(component.module.context as MainApplication),
                    component.analyticsTracker.get(),
                    component.purchaseStore.get(),
                    component.supabaseProvider.get(),
                    component.analyticsManager.get()
                ) as T
                // createSyncEngine() is called directly on the component here rather than through
                // a module helper.
                8 -> ItemsViewModel(
                    component.sessionProvider.get(),
                    component.createSyncEngine(),
                    component.analyticsTracker.get()
                ) as T
                // This branch takes 13 arguments: it calls sessionProvider.get() four times, each
                // result passed to a different wrapper or directly, and timeSource.get() twice,
                // once into StorageHelper and once into ValueWrapper.
                9 -> ApplyStorageBaselineUseCase(
                    ItemRepository(component.sessionProvider.get()),
                    module.createUpdateUseCase(),
                    module.createSyncContext(),
                    ItemsSource(component.sessionProvider.get()),
                    module.createLoadUseCase(),
                    StorageHelper(
                        component.module.context as MainApplication,
                        component.timeSource.get(),
                        component.preferencesHelper.get()
                    ),
                    SourceHolder(component.sessionProvider.get()),
                    component.createSyncEngine(),
                    component.createTrackerFactory(),
                    ValueWrapper(component.timeSource.get()),
                    component.analyticsTracker.get()
                ) as T
                // TitleEditUseCase is built inline with the same three dependencies that
                // createUpdateUseCase and createLoadUseCase use, instead of through a helper.
                10 -> ListTitleEditionViewModel(
                    ItemRepository(component.sessionProvider.get()),
                    TitleEditUseCase(component.sessionProvider.get(), component.cloudRepoProvider.get(), component.accountProvider.get()),
                    component.createSyncEngine(),
                    component.analyticsTracker.get()
                ) as T
                // With 19 arguments this is the widest constructor; it calls six module helpers,
                // so one get() runs createUpdateUseCase, createSyncContext, createSyncRepository,
                // createMergeUseCase, createLoadUseCase and createItemsUseCase once each.
                11 -> ListExportViewModel(
                    ListsSource(component.syncProvider.get()),
                    module.createUpdateUseCase(),
                    module.createSyncContext(),
                    module.createSyncRepository(),
                    ListsWatcher(component.syncProvider.get()),
                    CompositeSource(component.syncProvider.get()),
                    ItemsCounter(component.sessionProvider.get()),
                    ListSorter(component.syncProvider.get()),
                    module.createMergeUseCase(),
                    component.analyticsTracker.get(),
                    component.cloudProvider.get(),
                    component.createBillingClient(),
                    component.exposureTracker.get(),
                    module.createLoadUseCase(),
                    module.createItemsUseCase(),
                    SourceHolder(component.sessionProvider.get()),
                    component.createTrackerFactory(),
                    component.accountProvider.get(),
                    ListSyncManager(component.cloudRepoProvider.get(), component.sessionProvider.get(), component.syncProvider.get())
                ) as T
                // CloudListsWatcher is filled by property assignment inside apply, the same
                // pattern as createSyncContext; createPreferences() is passed unwrapped here,
                // unlike branches 1 and 3.
                12 -> ShoppingListViewModel(
                    component.createBillingClient(),
                    component.createPreferences(),
                    module.createMergeUseCase(),
                    component.analyticsTracker.get(),
                    CloudListsWatcher().apply { cloudListsRepository = component.cloudRepoProvider.get() },
                    ListsSource(component.syncProvider.get()),
                    ValueWrapper(component.syncProvider.get()),
                    PublishListUseCase(
                        component.syncProvider.get(),
                        component.cloudRepoProvider.get(),
                        component.accountProvider.get()
                    ),
                    ListCopier(
                        component.sessionProvider.get(),
                        component.syncProvider.get()
                    ),
                    component.cloudRepoProvider.get(),
                    module.createSyncManager(),
                    component.purchaseStore.get(),
                    component.eventLoggerProvider.get(),
                    component.accountProvider.get(),
                    component.supabaseProvider.get(),
                    component.analyticsManager.get()
                ) as T
                // ValueBox receives its value inside apply before it is passed on;
                // TextFormatter(0) is built the same way in branch 16.
                13 -> ImportersParser(
                    ListsLoader(component.syncProvider.get()),
                    PreferencesStore(component.remoteRepositoryProvider.get()),
                    SyncListUseCase(
                        component.syncProvider.get(),
                        component.cloudRepoProvider.get(),
                        component.accountProvider.get()
                    ),
                    module.createMergeUseCase(),
                    ValueBox().apply { value = component.preferencesHelper.get() },
                    TextFormatter(0),
                    component.analyticsTracker.get(),
                    component.apiFactoryProvider.get(),
                    ListSorter(component.syncProvider.get()),
                    module.createSyncRepository(),
                    ItemsCounter(component.sessionProvider.get()),
                    module.createSyncManager(),
                    CloudListLinker(component.cloudRepoProvider.get(), component.syncProvider.get()),
                    AppInfoProvider(component.module.context as MainApplication),
                    component.accountProvider.get(),
                    component.cloudPurchaseProvider.get(),
                    component.cloudProvider.get(),
                    component.appScopeProvider.get()
                ) as T
                // Builds the clipboard reader the same way as branch 2 and takes the same first
                // four dependencies, then adds the sync engine and a fresh SyncClient from
                // createSyncClient().
                14 -> SearchItemViewModel(
                    component.createSyncRepository(),
                    module.createItemsUseCase(),
                    ClipboardReader((component.module.context as MainApplication).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager),
                    SourceHolder(component.stringProvider.get()),
                    z3_2(2),
                    component.createSyncEngine(),
                    module.createSyncClient(),
                    component.analyticsTracker.get()
                ) as T
                // The sync dependency is stored in a ValueBox through apply, and the preferences
                // helper is wrapped in a PreferencesWriter rather than the TaggedHolder used in
                // branch 3.
                15 -> SettingsViewModel(
                    ListItemsLoader(component.sessionProvider.get(), component.syncProvider.get()),
                    component.purchaseStore.get(),
                    component.supabaseProvider.get(),
                    component.analyticsTracker.get(),
                    component.analyticsManager.get(),
                    PreferencesWriter(component.preferencesHelper.get()),
                    component.apiFactoryProvider.get(),
                    module.createSyncManager(),
                    ValueBox().apply { value = component.syncProvider.get() },
                    component.cloudProvider.get(),
                    component.cloudPurchaseProvider.get(),
                    component.appScopeProvider.get()
                ) as T
                // Uses three of the same building blocks as other branches: ListsLoader as in
                // branch 13, createItemsUseCase, and createMergeUseCase.
                16 -> ReminderViewModel(
                    ListsLoader(component.syncProvider.get()),
                    module.createItemsUseCase(),
                    TextFormatter(0),
                    module.createMergeUseCase()
                ) as T
                // ListImporter receives two separate MapperFunction(4) instances, one wrapped in a
                // CompositeSource and one passed directly, alongside the scheduler from
                // CoreModule.
                17 -> ThirdPartyImportViewModel(
                    ContentReader(component.createContentSource()),
                    ListImporter(
                        z0_2(11),
                        CompositeSource(MapperFunction(4)),
                        component.syncProvider.get(),
                        component.sessionProvider.get(),
                        MapperFunction(4),
                        CoreModule.provideScheduler()
                    ),
                    component.importRepositoryProvider.get(),
                    component.analyticsTracker.get()
                ) as T
                // ExportDataSource combines the analytics factory with Formatter(9) and
                // EntryComparator(5), and ExportFileWriter gets the time source plus the
                // application context cast to MainApplication.
                18 -> ExportViewModel(
                    component.listsProvider.get(),
                    ExportDataSource(component.analyticsFactory.get(), Formatter(9), EntryComparator(5)),
                    ExportFileWriter(component.timeSource.get(), component.module.context as MainApplication),
                    component.analyticsTracker.get()
                ) as T
                else -> throw AssertionError(index)
            }
        }
    }
}
