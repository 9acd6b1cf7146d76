package app.di2

import android.app.Application
import android.content.ContentResolver
import androidx.lifecycle.a1_2
import androidx.lifecycle.t_2
import app.account.AccountService
import app.analytics.AnalyticsManager
import app.analytics.AnalyticsReporter
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTrackerImpl
import app.experiment.ExposureTracker
import app.api.AccountApi
import app.api.MigrationApi
import app.api.ProfileApi
import app.api.ProfileDataSource
import app.api.ProfileDataSourceImpl
import app.api.RemoteDataSource
import app.api.StorageApi
import app.auth.AuthService
import app.cache.UserCache
import app.cache.UserCacheImpl
import app.category.DefaultCategoryResolver
import app.cloud.CloudItemMapper
import app.cloud.CloudListMapper
import app.cloudmapping.CloudMapper
import app.covers.CoverResolver
import app.data.MigrationRemoteSource
import app.data.PreferencesObserver
import app.data.PreferencesReader
import app.data.repository.AccountRepositoryImpl
import app.data.repository.CloudListsRepositoryImpl
import app.data.repository.FilesRepositoryImpl
import app.data.repository.FirstTimeListsMigration
import app.data.repository.ItemsRepositoryImpl
import app.data.repository.ListsRepositoryImpl
import app.data.repository.ThermalThreadLimiter
import app.data.repository.YearItemsSource
import app.di.CoreModule
import app.domain.AccountRepository
import app.domain.CloudListsRepository
import app.domain.ItemsRepository
import app.domain.ItemsSource
import app.domain.ListsMigration
import app.domain.ListsRepository
import app.domain.UserRepository
import app.events.AppEvents
import app.export.ExportManager
import app.formats.ListFormatter
import app.formats.TextListFormatter
import app.home.AppState
import app.importers.CsvReader
import app.importers.EnrichmentQueue
import app.importers.EnrichmentRunner
import app.importers.ParallelismProvider
import app.importers.PendingEnrichmentStore
import app.importers.RecipeItemEnricher
import app.items.dao.ItemDao
import app.items.dao.ItemListDao
import app.json.ApiModelAdapter
import app.legacy.LegacyPreferences
import app.links.UrlResolver
import app.lists.UserListsSynchronizer
import app.mapping.LocalMapper
import app.migrations.Migrations
import app.model.ApiModel
import app.network.RequestInterceptor
import app.parsing.ItemParser
import app.parsing.ItemParserFacade
import app.parsing.QuantityParser
import app.parsing.TitleParser
import app.preferences.PreferencesHelper
import app.premium.EntitlementManager
import app.preview.LinkPreviewFetcher
import app.privacy.PrivacyManager
import app.privacy.PrivacyManagerImpl
import app.recipeimport.RecipeImportController
import app.recipes.RecipeRepositoryImpl
import app.recipes2.RecipeItemMapper
import app.recipes2.RecipeParser
import app.resources.ResourceProvider
import app.retained.RetainedComponentBuilder
import app.search.SearchQueryHolder
import app.session.AppSession
import app.settings.PreferencesStore
import app.sharing.ListShareManager
import app.state.ValueHolder
import app.stats.StatsTracker
import app.storage.FileStorage
import app.storage.FileStorageImpl
import app.subscription.inject.PaywallNavigator
import app.subscription.inject.PaywallNavigatorImpl
import app.subscription.inject.SubscriptionLauncher
import app.subscription.inject.SubscriptionLauncherImpl
import app.supabase.SupabaseAuthService
import app.sync.SyncRepository
import app.tracking.TrackerFactory
import app.transfer.ListImporter
import app.user.UserRepositoryImpl
import app.ui.compose.f0_2
import app.ui.compose.q2_2
import app.lambdas.q_2
import app.ui.k2_2
import com.google.android.gms.internal.measurement.b7_2
import com.google.android.gms.internal.play_billing.z3_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken
import e2.w_2
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executors
import k30.c0_2
import k30.x_2
import models.PlaceholderFiller
import pro.listy.CustomApplication
import pro.listy.data.cloud.CloudManager
import pro.listy.data.database.ListsDatabase
import s6.n0_2
import uu.e0_2
import uu.g1_2
import uu.v0_2
import yi.u_2
import yv.v_2

class AppComponent(
    val module: q_2
) : AppSingletonComponent() {

    /**
     * The component hands itself to every provider while it is still being constructed.
     * SwitchingProvider.get reads other provider fields, so nothing may call get before all of
     * those fields are assigned, because fields initialize in declaration order.
     */
    val self: AppComponent = this

    val appSessionProvider: qn.c_2<AppSession> = b4.a_2.d(self, SwitchingProvider.ID_0)
    val retrofitProvider: qn.c_2<c0_2> = b4.a_2.d(self, SwitchingProvider.ID_3)
    val profileDataSourceProvider: qn.c_2<ProfileDataSourceImpl> = b4.a_2.d(self, SwitchingProvider.ID_2)
    val preferencesStoreProvider: qn.c_2<PreferencesStore> = b4.a_2.d(self, SwitchingProvider.ID_4)
    val fileStorageProvider: qn.c_2<FileStorageImpl> = b4.a_2.d(self, SwitchingProvider.ID_6)
    val userCacheProvider: qn.c_2<UserCacheImpl> = b4.a_2.d(self, SwitchingProvider.ID_5)
    val userRepositoryProvider: qn.c_2<UserRepositoryImpl> = b4.a_2.d(self, SwitchingProvider.ID_1)
    val paywallNavigatorProvider: qn.c_2<PaywallNavigator> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_8))
    val subscriptionLauncherProvider: qn.c_2<SubscriptionLauncher> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_7))
    val amplitudeProvider: qn.c_2<oa.d_2> = b4.a_2.d(self, SwitchingProvider.ID_9)
    val exposureTrackingProvider: qn.c_2<lb.r_2> = b4.a_2.d(self, SwitchingProvider.ID_11)
    val experimentClientProvider: qn.c_2<lb.n_2> = b4.a_2.d(
            self,
            SwitchingProvider.ID_10
    )
    val supabaseClientProvider: qn.c_2<sn.d_2> = b4.a_2.d(self, SwitchingProvider.ID_12)
    val privacyManagerImplProvider: qn.c_2<PrivacyManagerImpl> = b4.a_2.d(self, SwitchingProvider.ID_17)
    val privacyManagerProvider: qn.c_2<PrivacyManager> = b4.a_2.d(self, SwitchingProvider.ID_16)
    val analyticsTrackerImplProvider: qn.c_2<AnalyticsTrackerImpl> = b4.a_2.d(self, SwitchingProvider.ID_15)
    val analyticsTrackerProvider: qn.c_2<AnalyticsTracker> = b4.a_2.d(self, SwitchingProvider.ID_14)
    val firebaseAnalyticsProvider: qn.c_2<FirebaseAnalytics> = b4.a_2.d(self, SwitchingProvider.ID_19)
    val analyticsManagerProvider: qn.c_2<AnalyticsManager> = b4.a_2.d(self, SwitchingProvider.ID_18)
    val authServiceProvider: qn.c_2<AuthService> = b4.a_2.d(self, SwitchingProvider.ID_13)
    val databaseProvider: qn.c_2<ListsDatabase> = b4.a_2.d(self, SwitchingProvider.ID_23)
    val itemListDaoProvider: qn.c_2<ItemListDao> = b4.a_2.d(self, SwitchingProvider.ID_22)
    val itemDaoProvider: qn.c_2<ItemDao> = b4.a_2.d(self, SwitchingProvider.ID_24)
    val itemsRepositoryProvider: qn.c_2<ItemsRepositoryImpl> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_21))
    val listPreferencesProvider: qn.c_2<app.prefs.ListPreferencesImpl> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_26))
    val listsRepositoryProvider: qn.c_2<ListsRepositoryImpl> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_25))
    val cloudManagerProvider: qn.c_2<CloudManager> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_28))

    val cloudListsRepositoryProvider: qn.c_2<CloudListsRepositoryImpl> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_27))
    val listImporterProvider: qn.c_2<ListImporter> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_20))

    val thermalThreadLimiterProvider: qn.c_2<ThermalThreadLimiter> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_30))
    val enrichmentRunnerProvider: qn.c_2<EnrichmentRunner> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_29))
    val appStateProvider: qn.c_2<AppState> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_31))
    val recipeImportControllerProvider: qn.c_2<RecipeImportController> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_32))
    val yearItemsSourceProvider: qn.c_2<YearItemsSource> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_34))
    val statsTrackerProvider: qn.c_2<StatsTracker> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_33))
    val entitlementManagerProvider: qn.c_2<EntitlementManager> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_35))
    val searchQueryProvider: qn.c_2<ValueHolder<String>> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_36))
    val accountServiceProvider: qn.c_2<AccountService> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_38))
    val accountRepositoryProvider: qn.c_2<AccountRepository> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_37))
    val applicationScopeProvider: qn.c_2<e0_2> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_40))

    val analyticsReporterProvider: qn.c_2<AnalyticsReporter> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_39))

    val listsMigrationProvider: qn.c_2<ListsMigration> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_41))
    val appEventsProvider: qn.c_2<AppEvents> = qn.a_2.a(SwitchingProvider(self, SwitchingProvider.ID_42))


    /**
     * Resolution order matters for side effects only. Dependencies such as amplitude are pulled in
     * transitively by later gets anyway.
     */
    override fun injectMembers(application: CustomApplication) {
        application.appSession = appSessionProvider.get()
        application.userRepository = userRepositoryProvider.get()
        application.subscriptionLauncher = subscriptionLauncherProvider.get()
        // Resolved only for its side effects: building this instance registers a JVM shutdown hook
        // and, depending on its options, activity lifecycle callbacks, so this happens during
        // application injection rather than on first use.
        amplitudeProvider.get()
        application.experimentClient = experimentClientProvider.get()
        application.supabaseClient = supabaseClientProvider.get()
        application.authService = authServiceProvider.get()
        application.analyticsManager = analyticsManagerProvider.get()
        application.privacyManager = privacyManagerProvider.get()
    }

    override fun getWorkConfig(): wg.i_2 {
        wg.e_2.y
        return wg.i_2.F
    }

    override fun getImageLoaderFactory(): RetainedComponentBuilder {
        return RetainedComponentBuilder(self)
    }

    fun createLegacyPreferences(): LegacyPreferences {
        return LegacyPreferences(module.b as AppContext)
    }

    fun createTrackerFactory(): TrackerFactory {
        return TrackerFactory(appSessionProvider.get())
    }

    /**
     * Each call builds a new repository with a new http client and csv reader, and only the
     * dispatcher comes from CoreModule.
     */
    fun createFilesRepository(): FilesRepositoryImpl {
        val context = module.b as AppContext
        val contentResolver: ContentResolver = context.contentResolver
        val httpClient = createHttpClient()
        val csvReader = CsvReader()
        val dispatcher = CoreModule.provideScheduler()
        return FilesRepositoryImpl(context, contentResolver, httpClient, csvReader, dispatcher)
    }

    fun createSyncRepository(): SyncRepository {
        return SyncRepository(userRepositoryProvider.get(), w_2(b7_2()))
    }

    /**
     * Preferences here are read through the legacy preferences wrapper, not the shared
     * PreferencesStore used elsewhere.
     */
    fun createRecipeRepository(): RecipeRepositoryImpl {
        return RecipeRepositoryImpl(RecipeParser(), PreferencesReader(createLegacyPreferences()))
    }

    fun createExportManager(): ExportManager {
        val lineSeparator = f0_2(4)
        val entryFormatter = a2.k_2(2)
        TextListFormatter(lineSeparator, entryFormatter)
        a2.k_2(2)
        val listFormatter = ListFormatter()
        val filesRepository = createFilesRepository()
        val exportFormatter = a2.k_2(2)
        val exportSeparator = f0_2(4)
        val exportMapper = k2_2(6)
        val dispatcher = CoreModule.provideScheduler()
        return ExportManager(listFormatter, filesRepository, exportFormatter, exportSeparator, exportMapper, dispatcher)
    }

    /**
     * This is a new manager per call, but the lists and items repositories come from the shared
     * providers, so all managers see the same data.
     */
    fun createListShareManager(): ListShareManager {
        return ListShareManager(
                listsRepositoryProvider.get(),
                itemsRepositoryProvider.get(),
                TextListFormatter(f0_2(4), a2.k_2(2)),
                a2.k_2(2)
        )
    }

    /**
     * Every call builds a separate client with its own interceptor list. The retrofit provider,
     * the files repository and the preview fetcher in ID_1 each get their own.
     */
    fun createHttpClient(): v_2 {
        val builder = v_2.a_2()
        val loggingInterceptor = ow.a_2(0)
        // Request line and status only, so credentials in headers and bodies stay out of the log
        loggingInterceptor.d = ow.a_2.a_3.BASIC
        // Interceptors run in the order they are added, so the logging interceptor runs before
        // RequestInterceptor.
        builder.c.add(loggingInterceptor)
        val requestInterceptor = RequestInterceptor()
        builder.c.add(requestInterceptor)
        return v_2(builder)
    }

    fun createResourceProvider(): ResourceProvider {
        return ResourceProvider(module.b as AppContext)
    }

    /**
     * Returns a new instance per call, so ID_1, ID_38 and ID_41 each hold their own
     * RemoteDataSource while sharing the retrofit and preferences instances.
     */
    fun createRemoteDataSource(): RemoteDataSource {
        val storageApi = retrofitProvider.get().b(StorageApi::class.java)
        val preferences: PreferencesHelper = preferencesStoreProvider.get()
        return RemoteDataSource(storageApi, preferences, bs.b_2(12))
    }


    /**
     * Adding a binding takes a new ID constant, a case in get, and a provider field on the
     * component. An id with no case throws AssertionError when get is called.
     */
    class SwitchingProvider<T>(val component: AppComponent, val id: Int) :
            qn.c_2<T> {
        /**
         * Every binding is resolved here by id, and the cast is unchecked. The type a provider
         * field declares must match what its case builds, or the ClassCastException surfaces at
         * the caller's use site rather than here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (id) {
            ID_0 -> AppSession() as T
            ID_1 -> {
                val profileDataSource: ProfileDataSource = component.profileDataSourceProvider.get()
                val remoteDataSource = component.createRemoteDataSource()
                val userCache: UserCache = component.userCacheProvider.get()
                val titleParser = TitleParser()
                val quantityParser = QuantityParser()
                val unitParser = b2.a_2(3)
                val placeholderFiller = PlaceholderFiller()
                val httpClient = component.createHttpClient()
                val previewDispatcher = CoreModule.provideScheduler()
                // The fetcher is configured through properties, so both must be set before it goes
                // into ItemParser.
                val previewFetcher = LinkPreviewFetcher()
                previewFetcher.httpClient = httpClient
                previewFetcher.dispatcher = previewDispatcher
                val itemParser = ItemParser(titleParser, quantityParser, unitParser, placeholderFiller, previewFetcher)
                val parserFacade = ItemParserFacade(itemParser)
                val preferences: PreferencesHelper = component.preferencesStoreProvider.get()
                UserRepositoryImpl(
                        profileDataSource,
                        remoteDataSource,
                        userCache,
                        parserFacade,
                        preferences,
                        CoreModule.provideScheduler()
                ) as T
            }

            ID_2 -> ProfileDataSourceImpl(
                    component.retrofitProvider.get().b(ProfileApi::class.java),
                    bs.b_2(12),
                    createGson()
            ) as T

            ID_3 -> {
                val httpClient = component.createHttpClient()
                val gson = createGson()
                val converterFactories = ArrayList<Any?>()
                val callAdapterFactories = ArrayList<Any?>()
                val urlBuilder = yv.r_2.a_2()
                urlBuilder.e(null, "https://api.app.example/")
                val baseUrl = urlBuilder.c()
                val pathSegments = baseUrl.f
                if ("" != pathSegments[pathSegments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                }
                converterFactories.add(l30.a_2(gson))
                val callbackExecutor: k30.a_2 = x_2.a
                val platform: k30.c_2 = x_2.c
                // Configured call adapters, empty here, come before the platform defaults for the
                // same reason.
                val allCallAdapters = ArrayList<Any?>(callAdapterFactories)
                val defaultCallAdapters = platform.a(callbackExecutor)
                allCallAdapters.addAll(defaultCallAdapters)
                val defaultConverters = platform.b()
                val converterCount = converterFactories.size + 1 + defaultConverters.size
                val allConverters = ArrayList<Any?>(converterCount)
                // Built-in converters first, then the configured ones, then the platform defaults
                allConverters.add(k30.b_2())
                allConverters.addAll(converterFactories)
                allConverters.addAll(defaultConverters)
                // Both lists are wrapped unmodifiable, so later changes to the ArrayLists are the
                // only way to alter them, and none are made.
                val converters = Collections.unmodifiableList(allConverters)
                val callAdapters = Collections.unmodifiableList(allCallAdapters)
                defaultCallAdapters.size
                c0_2(httpClient, baseUrl, converters, callAdapters, callbackExecutor) as T
            }
            ID_4 -> PreferencesStore((component.module.b as AppContext)) as T
            ID_5 -> {
                val fileStorage: FileStorage = component.fileStorageProvider.get()
                UserCacheImpl(
                        createGson(), fileStorage,
                        CoreModule.provideScheduler()
                ) as T
            }
            ID_6 -> FileStorageImpl((component.module.b as AppContext)) as T
            ID_7 -> SubscriptionLauncherImpl(
                    component.paywallNavigatorProvider.get(),
                    component.createTrackerFactory()
            ) as T
            ID_8 -> PaywallNavigatorImpl() as T
            ID_9 -> {
                val configuration = oa.g_2(component.module.b as AppContext)
                val timeline = cb.j_2()
                timeline.y = ArrayList()
                val amplitudeScope = uu.f0_2.a(b1.l.h())
                val networkDispatcher = g1_2(Executors.newCachedThreadPool())
                // The storage and retry dispatchers each wrap a single-thread executor, so work on
                // each of them runs one task at a time in submission order. Network work gets a
                // cached pool that grows as needed.
                val storageDispatcher = g1_2(Executors.newSingleThreadExecutor())
                val retryDispatcher = g1_2(Executors.newSingleThreadExecutor())
                val amplitude = oa.d_2(
                        configuration,
                        timeline,
                        amplitudeScope,
                        networkDispatcher,
                        storageDispatcher,
                        retryDispatcher
                )
                // A hook is added every time this case runs, so each extra Amplitude instance adds
                // another hook.
                Runtime.getRuntime().addShutdownHook(oa.c_2(amplitude))
                val options: Iterable<oa.e_2> = configuration.t
                // Lifecycle callbacks are registered only when one of the configured options is in
                // oa.e_2.y. That path also requires configuration.b to be an Application, or the
                // cast throws ClassCastException.
                if (options.any { it in oa.e_2.y }) {
                    val application = configuration.b as Application
                    application.registerActivityLifecycleCallbacks(amplitude.p)
                }
                amplitude as T
            }

            ID_10 -> {
                val application = t_2.h(component.module.b as AppContext)
                dh.b_2.g(application)
                val exposureTrackingProvider = component.exposureTrackingProvider.get()
                val optionsBuilder = lb.o_2.a_2()
                optionsBuilder.i = true
                optionsBuilder.n = exposureTrackingProvider
                val options = optionsBuilder.a()
                val instances = lb.m_2.c
                // The check and the put share one lock on the shared instance map, so concurrent
                // first calls still create a single client under this key.
                val experimentClient = synchronized(instances) {
                    val connector = na.a_2.a_3.a("\$default_instance")
                    // Once a client is cached under this key, later calls return it as is, and the
                    // options built above are not applied to it.
                    var client = instances.get("\$default_instance.EXPERIMENT_API_KEY") as lb.n_2?
                    if (client == null) {
                        c3.e_2.x = a1_2(6)
                        val clientOptionsBuilder = options.a()
                        // Fall back to the connector's identity store and event bridge
                        if (options.m == null) {
                            clientOptionsBuilder.m = lb.b_2(application, connector.a)
                        }
                        if (options.n == null) {
                            clientOptionsBuilder.n = lb.a_2(connector.b)
                        }
                        val clientOptions = clientOptionsBuilder.a()
                        client = lb.j_2(clientOptions, lb.m_2.b, ob.g_2(application), lb.m_2.a)
                        instances.put("\$default_instance.EXPERIMENT_API_KEY", client)
                    }
                    client
                }
                experimentClient as T
            }


            ID_11 -> ExposureTracker(component.amplitudeProvider.get()) as T
            ID_12 -> {
                val serializer = e0.c_2(createGson(), 3)
                val builder = sn.g_2()
                builder.a(tn.d_2.c, n0_2(1))
                builder.a(eo.a_2.a_5, a10.d_2(3))
                builder.a(ko.a_2.b, n0_2(1))
                // The serializer must be on the builder before the config below reads builder.c.
                builder.c = serializer
                // Host part of the project URL, without the scheme
                val supabaseUrl = dr.r_2.a0(
                        ru.q_2.c0("https://your-project-ref.supabase.co",
                                arrayOf("//"),
                                6
                        )
                ) as String
                val clientDefaults = sn.d_2.a_2.b
                // Network settings read the builder only now, after all three install calls above
                // have registered their entries.
                val networkSettings = sn.j_2(builder.a, builder.f, builder.b)
                val config = sn.h_2(
                        supabaseUrl,
                        clientDefaults,
                        networkSettings,
                        builder.c,
                        builder.d,
                        builder.g,
                        builder.e
                )
                sn.i_2(config) as T
            }

            ID_13 -> SupabaseAuthService(
                    component.supabaseClientProvider.get(),
                    component.analyticsTrackerProvider.get(),
                    component.analyticsManagerProvider.get()
            ) as T

            // The interface resolves through the impl provider, so callers of either type get
            // whatever that provider returns. The same holds for ID_16.
            ID_14 -> component.analyticsTrackerImplProvider.get() as T

            ID_15 -> AnalyticsTrackerImpl(
                    component.amplitudeProvider.get(),
                    component.experimentClientProvider.get(),
                    component.privacyManagerProvider.get()
            ) as T

            ID_16 -> component.privacyManagerImplProvider.get() as T

            ID_17 -> PrivacyManagerImpl((component.module.b as AppContext)) as T

            ID_18 -> AnalyticsManager(
                    component.amplitudeProvider.get(),
                    component.firebaseAnalyticsProvider.get(),
                    component.analyticsTrackerProvider.get(),
                    component.privacyManagerProvider.get()
            ) as T

            ID_19 -> FirebaseAnalytics.getInstance((component.module.b as AppContext)) as T

            // This builds its own mapper chain per call, separate from the one in ID_29. The
            // repositories themselves still come from the shared providers.
            ID_20 -> {
                val itemsRepository: ItemsRepository = component.itemsRepositoryProvider.get()
                val userRepository: UserRepository = component.userRepositoryProvider.get()
                val imageUrlResolver = UrlResolver(z3_2(2))
                val coverSource = z3_2(2)
                val coverUrlResolver = UrlResolver(z3_2(2))
                val coverResolver = CoverResolver(coverSource, coverUrlResolver)
                val recipeItemMapper = RecipeItemMapper(imageUrlResolver, coverResolver, f0_2(4))
                // The same provider is read twice, once for the importer and once for the
                // synchronizer, so both receive whatever that provider returns.
                val syncItemsRepository: ItemsRepository = component.itemsRepositoryProvider.get()
                val listsRepository: ListsRepository = component.listsRepositoryProvider.get()
                val cloudListsRepository: CloudListsRepository = component.cloudListsRepositoryProvider.get()
                val listsSynchronizer = UserListsSynchronizer(cloudListsRepository, syncItemsRepository, listsRepository)
                val ioScheduler: hq.g_2 = zq.a_2.b
                ListImporter(
                        itemsRepository,
                        userRepository,
                        recipeItemMapper,
                        listsSynchronizer,
                        ioScheduler,
                        CoreModule.provideScheduler()
                ) as T
            }
            ID_21 -> ItemsRepositoryImpl(
                    component.itemListDaoProvider.get(),
                    component.itemDaoProvider.get(),
                    LocalMapper(),
                    f0_2(4)
            ) as T
            ID_22 -> component.databaseProvider.get().itemListDao().apply { dh.b_2.g(this) } as T

            ID_23 -> {
                val builder = g7.m_2.a(
                        (component.module.b as AppContext),
                        ListsDatabase::class.java,
                        "lists_db"
                )
                // These migrations are the upgrade path for databases already on disk at older
                // versions. A new schema version needs its migration appended here.
                builder.a(
                        Migrations.migration1, Migrations.migration2,
                        Migrations.migration3, Migrations.migration4, Migrations.migration5,
                        Migrations.migration6, Migrations.migration7, Migrations.migration8,
                        Migrations.migration9
                )
                builder.b() as T
            }
            ID_24 -> component.databaseProvider.get().itemDao().apply {
                dh.b_2.g(this)
            } as T

            ID_25 -> ListsRepositoryImpl(
                    component.itemListDaoProvider.get(),
                    component.itemDaoProvider.get(),
                    f0_2(4),
                    CloudMapper(),
                    LocalMapper(),
                    component.listPreferencesProvider.get()
            ) as T
            ID_26 -> app.prefs.ListPreferencesImpl() as T
            ID_27 -> CloudListsRepositoryImpl(
                    component.cloudManagerProvider.get(),
                    CloudMapper(),
                    LocalMapper()
            ) as T
            // The cloud manager depends on the lists and items repositories, and ID_27 depends on
            // the manager. Neither repository depends back on it, so resolving does not loop.
            ID_28 -> CloudManager(
                    component.listsRepositoryProvider.get(),
                    component.itemsRepositoryProvider.get(),
                    LocalMapper(),
                    CloudListMapper(),
                    CloudItemMapper(),
                    component.supabaseClientProvider.get(),
                    component.authServiceProvider.get(),
                    (component.module.b as AppContext)
            ) as T

            // The enricher's main dispatcher is taken from zu.q_2.a and checked by dh.b_2.g before
            // use. Parallelism comes from the thermal limiter, which reads device state through
            // the context.
            ID_29 -> {
                val itemsRepository: ItemsRepository = component.itemsRepositoryProvider.get()
                val userRepository: UserRepository = component.userRepositoryProvider.get()
                val syncRepository = component.createSyncRepository()
                val imageUrlResolver = UrlResolver(z3_2(2))
                val coverSource = z3_2(2)
                val coverUrlResolver = UrlResolver(z3_2(2))
                val coverResolver = CoverResolver(coverSource, coverUrlResolver)
                val recipeItemMapper = RecipeItemMapper(imageUrlResolver, coverResolver, f0_2(4))
                f0_2(4)
                val categoryResolver = DefaultCategoryResolver()
                v0_2.a
                val mainDispatcher = zu.q_2.a
                dh.b_2.g(mainDispatcher)
                val enricher = RecipeItemEnricher(
                        userRepository,
                        syncRepository,
                        recipeItemMapper,
                        categoryResolver,
                        mainDispatcher
                )
                val parallelismProvider: ParallelismProvider = component.thermalThreadLimiterProvider.get()
                val enrichmentQueue = EnrichmentQueue(itemsRepository, enricher, parallelismProvider)
                // Pending work is kept in the shared preferences store, so it lives as long as
                // that storage does, not as long as this runner.
                val pendingStore = PendingEnrichmentStore(component.preferencesStoreProvider.get())
                EnrichmentRunner(
                        enrichmentQueue,
                        pendingStore,
                        CoreModule.provideScheduler()
                ) as T
            }

            ID_30 -> ThermalThreadLimiter((component.module.b as AppContext)) as T

            ID_31 -> AppState() as T

            ID_32 -> {
                t_2(11)
                component.createRecipeRepository()
                RecipeImportController() as T
            }

            ID_33 -> {
                val itemsSource: ItemsSource = component.yearItemsSourceProvider.get()
                StatsTracker(
                        component.analyticsTrackerProvider.get(),
                        itemsSource
                ) as T
            }

            ID_34 -> YearItemsSource(
                    component.itemDaoProvider.get(),
                    LocalMapper()
            ) as T

            // The entitlement manager reads preference changes through its own observer over the
            // shared store, alongside auth and subscription state.
            ID_35 -> EntitlementManager(
                    component.authServiceProvider.get(),
                    component.subscriptionLauncherProvider.get(),
                    PreferencesObserver(component.preferencesStoreProvider.get())
            ) as T

            ID_36 -> SearchQueryHolder() as T

            // Account data goes through AccountService, which itself calls into the API created
            // from the shared retrofit instance.
            ID_37 -> AccountRepositoryImpl(
                    component.accountServiceProvider.get(),
                    q2_2(4),
                    CoreModule.provideScheduler()
            ) as T

            ID_38 -> AccountService(
                    component.retrofitProvider.get().b(AccountApi::class.java),
                    component.createRemoteDataSource(),
                    bs.b_2(12)
            ) as T

            ID_39 -> AnalyticsReporter(
                    component.analyticsTrackerProvider.get(),
                    component.applicationScopeProvider.get()
            ) as T

            // Each time this case runs, it calls the scope factory again rather than reusing the
            // one built for amplitude in ID_9.
            ID_40 -> uu.f0_2.a(b1.l.h()) as T

            ID_41 -> {
                val preferencesReader = PreferencesReader(component.preferencesStoreProvider.get())
                val remoteDataSource = component.createRemoteDataSource()
                val migrationApi = component.retrofitProvider.get().b(MigrationApi::class.java)
                val migrationSource = MigrationRemoteSource(migrationApi, bs.b_2(12))
                val shareManager = component.createListShareManager()
                FirstTimeListsMigration(
                        preferencesReader,
                        remoteDataSource,
                        migrationSource,
                        shareManager,
                        component.analyticsTrackerProvider.get()
                ) as T
            }

            ID_42 -> AppEvents() as T

            else -> throw AssertionError(id)
        }

        companion object {
            const val ID_0 = 0
            const val ID_1 = 1
            const val ID_2 = 2
            const val ID_3 = 3
            const val ID_4 = 4
            const val ID_5 = 5
            const val ID_6 = 6
            const val ID_7 = 7
            const val ID_8 = 8
            const val ID_9 = 9
            const val ID_10 = 10
            const val ID_11 = 11
            const val ID_12 = 12

            const val ID_13 = 13
            const val ID_14 = 14
            const val ID_15 = 15
            const val ID_16 = 16
            const val ID_17 = 17
            const val ID_18 = 18
            const val ID_19 = 19
            const val ID_20 = 20
            const val ID_21 = 21
            const val ID_22 = 22
            const val ID_23 = 23
            const val ID_24 = 24
            const val ID_25 = 25
            const val ID_26 = 26
            const val ID_27 = 27
            const val ID_28 = 28
            const val ID_29 = 29
            const val ID_30 = 30
            const val ID_31 = 31
            const val ID_32 = 32
            const val ID_33 = 33
            const val ID_34 = 34
            const val ID_35 = 35
            const val ID_36 = 36
            const val ID_37 = 37
            const val ID_38 = 38

            const val ID_39 = 39
            const val ID_40 = 40

            const val ID_41 = 41
            const val ID_42 = 42

        }

    }

    companion object {

        // Gson with the adapter for ApiModel registered
        @JvmStatic
        fun createGson(): yi.j_2 {
            val adapter = ApiModelAdapter()
            val builder = yi.k_2()
            val isSerializer = (adapter as Any) is u_2
            // The adapter is added to the map only if it implements yi.l, in addition to the
            // factory added below.
            if ((adapter as Any) is yi.l) {
                builder.d.put(ApiModel::class.java, (adapter as Any) as yi.l)
            }
            val factories = builder.e
            val token = TypeToken.get(ApiModel::class.java)
            // For a non-generic class such as ApiModel, the token's type and raw type are the same
            // Class, so this flag is true.
            val matchRawType = token.type == token.rawType
            factories.add(bj.p_2.b_2(adapter, token, matchRawType))
            return builder.a()
        }

    }
}
