/*
 * Assembles the app's object graph. Each shared service sits in a field as a DoubleCheck-wrapped
 * SwitchingProvider, and the provider's id picks one branch of a single when-expression that
 * builds the object, pulling its dependencies from the other provider fields. Nothing is built
 * when the component is constructed. The first get() on a field runs its branch once, and later
 * calls reuse that instance, while the create… methods and importersApiProvider return a fresh
 * object on every call. injectMembers resolves the root services and stores them on
 * CustomApplication, which pulls in the network, database, analytics and Supabase pieces on
 * demand.
 */
package app.di2

import android.app.Application
import android.content.ContentResolver
import app.account.AccountService
import app.analytics.AnalyticsManager
import app.analytics.AnalyticsReporter
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTrackerImpl
import com.amplitude.experiment.AmplitudeExposureTrackingProvider
import com.amplitude.experiment.ExposureTrackingProvider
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
import autocomplete.AutocompleteService
import app.cloud.CloudItemMapper
import app.cloud.CloudListMapper
import app.cloudmapping.CloudMapper
import app.covers.CoverResolver
import app.data.PreferencesObserver
import app.data.repository.AccountRepositoryImpl
import app.data.repository.CloudListsRepositoryImpl
import app.data.repository.FilesRepositoryImpl
import app.data.repository.FirstTimeListsMigration
import app.data.repository.ItemsRepositoryImpl
import app.data.repository.ListsRepositoryImpl
import app.data.repository.ThermalThreadLimiter
import app.data.repository.YearItemsSource
import app.data.session.SessionImporter
import app.di.CoreModule
import app.domain.AccountRepository
import app.domain.CloudListsRepository
import app.domain.ItemsRepository
import app.domain.repository.FirstTimeMigration
import app.domain.repository.ItemsSource
import app.domain.ListsRepository
import app.domain.UserRepository
import app.events.AppEvents
import app.export.ExportManager
import app.formats.ListFormatter
import app.home.AppState
import app.importers.CsvReader
import app.importers.EnrichmentQueue
import app.importers.EnrichmentRunner
import app.importers.ParallelismProvider
import app.importers.PendingEnrichmentStore
import app.importers.RecipeItemEnricher
import app.items.dao.ItemDao
import app.items.dao.ItemListDao
import app.legacy.LegacyPreferences
import app.links.UrlResolver
import app.links.UrlValidator
import app.lists.UserListsSynchronizer
import app.lists.sync.ListItemMapper
import app.mapping.LocalMapper
import app.migrations.Migrations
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
import app.search.SearchQueryHolder
import app.session.AppSession
import app.settings.PreferencesStore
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
import app.ui.compose.DateUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executors
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import models.PlaceholderFiller
import pro.listy.CustomApplication
import pro.listy.data.cloud.CloudManager
import pro.listy.data.database.ListsDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.github.jan.supabase.SupabaseClient
import androidx.room.Room
import dagger.internal.DoubleCheck
import javax.inject.Provider
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.postgrest.Postgrest
import pro.listy.di.SupabaseModule

/**
 * The module supplies the Android context that every context-needing branch reads through
 * module.context; AppSingletonComponent is the parent whose injectMembers this class overrides.
 */
class AppComponent(
    val module: ApplicationModule
) : AppSingletonComponent() {

    /**
     * Must stay above the provider fields: property initializers run in declaration order, so if
     * self came later, every SwitchingProvider would be handed a still-null reference and fail on
     * its first get().
     */
    val self: AppComponent = this

    /**
     * DoubleCheck.provider caches the first result of get(), so each field below yields one
     * instance per component. The ID numbers only select a branch in SwitchingProvider.get and do
     * not follow field order; for example, userRepositoryProvider uses ID_1 but is declared after
     * the fields for ID_2 to ID_6.
     */
    val appSessionProvider: Provider<AppSession> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_0))
    val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_3))
    /**
     * Typed as the implementation class, while ID_1 reads it as a ProfileDataSource, so both names
     * resolve to the same object.
     */
    val profileDataSourceProvider: Provider<ProfileDataSourceImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_2))
    val preferencesStoreProvider: Provider<PreferencesStore> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_4))
    val fileStorageProvider: Provider<FileStorageImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_6))
    val userCacheProvider: Provider<UserCacheImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_5))
    /**
     * Resolving this builds a large part of the graph: ID_1 pulls in the profile source, Retrofit,
     * the user cache and the preferences store, and makes a fresh OkHttpClient and
     * RemoteDataSource of its own.
     */
    val userRepositoryProvider: Provider<UserRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_1))
    val paywallNavigatorProvider: Provider<PaywallNavigator> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_8))
    val subscriptionLauncherProvider: Provider<SubscriptionLauncher> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_7))
    val amplitudeProvider: Provider<Amplitude> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_9))
    /**
     * ID_11 wraps the Amplitude instance cached in amplitudeProvider rather than making a second
     * one.
     */
    val exposureTrackingProvider: Provider<ExposureTrackingProvider> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_11))
    val experimentClientProvider: Provider<ExperimentClient> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_10))
    val supabaseClientProvider: Provider<SupabaseClient> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_12))
    val privacyManagerImplProvider: Provider<PrivacyManagerImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_17))
    /**
     * ID_16 just returns privacyManagerImplProvider.get(), so lookups by PrivacyManager and by
     * PrivacyManagerImpl yield one shared object; analyticsTrackerProvider (ID_14) is linked to
     * analyticsTrackerImplProvider (ID_15) the same way.
     */
    val privacyManagerProvider: Provider<PrivacyManager> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_16))
    val analyticsTrackerImplProvider: Provider<AnalyticsTrackerImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_15))
    val analyticsTrackerProvider: Provider<AnalyticsTracker> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_14))
    val firebaseAnalyticsProvider: Provider<FirebaseAnalytics> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_19))
    val analyticsManagerProvider: Provider<AnalyticsManager> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_18))
    val authServiceProvider: Provider<AuthService> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_13))
    /**
     * The single Room database for the component; itemListDaoProvider and itemDaoProvider both
     * take their DAOs from it, so every repository using those DAOs works on one database
     * instance.
     */
    val databaseProvider: Provider<ListsDatabase> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_23))
    val itemListDaoProvider: Provider<ItemListDao> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_22))
    val itemDaoProvider: Provider<ItemDao> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_24))
    val itemsRepositoryProvider: Provider<ItemsRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_21))
    val listPreferencesProvider: Provider<app.prefs.ListPreferencesImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_26))
    val listsRepositoryProvider: Provider<ListsRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_25))
    /**
     * CloudManager (ID_28) depends on the lists and items repositories plus the Supabase client
     * and the auth service, so resolving it also resolves the analytics chain behind
     * SupabaseAuthService.
     */
    val cloudManagerProvider: Provider<CloudManager> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_28))

    val cloudListsRepositoryProvider: Provider<CloudListsRepositoryImpl> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_27))
    /**
     * ListImporter takes the items repository twice from itemsRepositoryProvider; because of the
     * caching, both arguments are the same object.
     */
    val listImporterProvider: Provider<ListImporter> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_20))

    /**
     * Built once and passed as the ParallelismProvider for the enrichment queue in ID_29.
     */
    val thermalThreadLimiterProvider: Provider<ThermalThreadLimiter> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_30))
    val enrichmentRunnerProvider: Provider<EnrichmentRunner> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_29))
    /**
     * AppState, AppEvents and SearchQueryHolder (ID_31, ID_42, ID_36) take no arguments, and
     * caching makes each one a single shared holder for the whole component.
     */
    val appStateProvider: Provider<AppState> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_31))
    /** The one recipe catalogue: the downloader, the enrichment and ID_32 share it. */
    val recipeRepositoryProvider: Provider<RecipeRepositoryImpl> = DoubleCheck.provider(Provider { createRecipeRepository() })
    val recipeImportControllerProvider: Provider<RecipeImportController> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_32))
    val yearItemsSourceProvider: Provider<YearItemsSource> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_34))
    val statsTrackerProvider: Provider<StatsTracker> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_33))
    val entitlementManagerProvider: Provider<EntitlementManager> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_35))
    /**
     * Declared by its ValueHolder<String> interface, so callers never see the SearchQueryHolder
     * type.
     */
    val searchQueryProvider: Provider<ValueHolder<String>> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_36))
    val accountServiceProvider: Provider<AccountService> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_38))
    val accountRepositoryProvider: Provider<AccountRepository> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_37))
    /**
     * A SupervisorJob scope with no dispatcher in its context, so coroutines launched in it run on
     * Dispatchers.Default, and one failing child does not cancel its siblings or the scope.
     * Nothing in this class cancels it.
     */
    val applicationScopeProvider: Provider<CoroutineScope> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_40))

    val analyticsReporterProvider: Provider<AnalyticsReporter> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_39))

    /**
     * Exposed as the FirstTimeMigration interface, while ID_41 builds a FirstTimeListsMigration.
     */
    val listsMigrationProvider: Provider<FirstTimeMigration> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_41))
    val appEventsProvider: Provider<AppEvents> = DoubleCheck.provider(SwitchingProvider(self, SwitchingProvider.ID_42))
    /** The importers of the app's API server; a var, so that a test can serve its own. */
    var importersApiProvider: Provider<app.importers.api.ImportersApi> = Provider {
        // Not wrapped in DoubleCheck, so each get() builds a new ImportersApi with fresh Retrofit
        // service proxies, although the Retrofit instance itself is the cached one.
        app.importers.api.ImportersApi(retrofitProvider.get().create(app.importers.api.ImportersService::class.java), app.api.SessionApi(retrofitProvider.get().create(app.api.SessionService::class.java)))
    }


    /**
     * Each get() here may build a chain of dependencies on first use, so by the end the session,
     * user repository, Retrofit, Supabase, analytics and privacy singletons all exist. Resolving
     * the user repository second means Retrofit and the preferences store are built before
     * Amplitude.
     */
    override fun injectMembers(application: CustomApplication) {
        application.appSession = appSessionProvider.get()
        application.userRepository = userRepositoryProvider.get()
        application.subscriptionLauncher = subscriptionLauncherProvider.get()
        // The result is discarded; the call only makes sure the cached Amplitude instance exists
        // before the experiment client in ID_10 and the analytics services are built.
        amplitudeProvider.get()
        application.experimentClient = experimentClientProvider.get()
        application.supabaseClient = supabaseClientProvider.get()
        application.authService = authServiceProvider.get()
        application.analyticsManager = analyticsManagerProvider.get()
        application.privacyManager = privacyManagerProvider.get()
    }

    /**
     * Each create… method returns a new, uncached object on every call; only the provider fields
     * share instances.
     */
    fun createLegacyPreferences(): LegacyPreferences {
        return LegacyPreferences(module.context)
    }

    /**
     * A new factory per call, but all factories share the one cached AppSession.
     */
    fun createTrackerFactory(): TrackerFactory {
        return TrackerFactory(appSessionProvider.get())
    }

    /**
     * Not cached: each call, including the one inside createExportManager, yields its own
     * FilesRepositoryImpl over the shared PreferencesStore.
     */
    fun createFilesRepository(): FilesRepositoryImpl {
        val context = module.context
        val contentResolver: ContentResolver = context.contentResolver
        val store = preferencesStoreProvider.get()
        val csvReader = CsvReader()
        val dispatcher = CoreModule.provideScheduler()
        return FilesRepositoryImpl(context, contentResolver, store, csvReader, dispatcher)
    }

    /**
     * A new SyncRepository per call, wrapping the shared user repository.
     */
    fun createSyncRepository(): SyncRepository {
        return SyncRepository(userRepositoryProvider.get())
    }

    /**
     * In this class only recipeRepositoryProvider calls this. Calling it directly gives a second,
     * separate catalogue with its own RecipesApi, SessionApi and LocalRecipeStorage, not the
     * shared one.
     */
    fun createRecipeRepository(): RecipeRepositoryImpl {
        return RecipeRepositoryImpl(app.api.RecipesApi(retrofitProvider.get().create(app.api.RecipesService::class.java)), app.api.SessionApi(retrofitProvider.get().create(app.api.SessionService::class.java)), app.storage.LocalRecipeStorage(module.context.applicationContext), app.mapper.RecipeMapper(), preferencesStoreProvider.get(), CoreModule.provideScheduler())
    }

    /**
     * The export manager always gets a freshly made FilesRepositoryImpl, not one shared with other
     * callers.
     */
    fun createExportManager(): ExportManager {
        val listFormatter = ListFormatter()
        val filesRepository = createFilesRepository()
        val dispatcher = CoreModule.provideScheduler()
        return ExportManager(listFormatter, filesRepository, dispatcher)
    }

    /**
     * This is a new mapper per call, but the lists and items repositories come from the shared
     * providers, so all mappers see the same data.
     */
    fun createListItemMapper(): ListItemMapper {
        return ListItemMapper(
                listsRepositoryProvider.get(),
                itemsRepositoryProvider.get()
        )
    }

    /**
     * A new OkHttpClient per call, so the Retrofit client from ID_3 and the LinkPreviewFetcher
     * client from ID_1 are distinct instances, each with its own connection pool.
     */
    fun createHttpClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Request line and status only, so credentials in headers and bodies stay out of the log
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // OkHttp runs application interceptors in the order they are added, so the logger sees
        // each request before RequestInterceptor handles it.
        return OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(RequestInterceptor())
                .build()
    }

    /**
     * A new ResourceProvider per call over the module's context.
     */
    fun createResourceProvider(): ResourceProvider {
        return ResourceProvider(module.context)
    }

    /**
     * Each call creates a new StorageApi proxy from the shared Retrofit instance; ID_1 and ID_38
     * each get their own RemoteDataSource this way.
     */
    fun createRemoteDataSource(): RemoteDataSource {
        val storageApi = retrofitProvider.get().create(StorageApi::class.java)
        val preferences: PreferencesHelper = preferencesStoreProvider.get()
        return RemoteDataSource(storageApi, preferences)
    }


    /**
     * One Provider class serves every cached field. The id chosen at construction picks the branch
     * in get(), and component gives that branch access to the other providers and the create…
     * methods.
     */
    class SwitchingProvider<T>(val component: AppComponent, val id: Int) :
            Provider<T> {
        /**
         * The cast to T is unchecked, so a field's declared type must match what its id's branch
         * returns; a mismatch surfaces as a ClassCastException at the caller, not here. Unknown
         * ids reach the else branch and throw an AssertionError carrying the id.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (id) {
            // AppSession has no dependencies; injectMembers and createTrackerFactory share this
            // one instance.
            ID_0 -> AppSession() as T
            ID_1 -> {
                val profileDataSource: ProfileDataSource = component.profileDataSourceProvider.get()
                val remoteDataSource = component.createRemoteDataSource()
                val userCache: UserCache = component.userCacheProvider.get()
                val titleParser = TitleParser()
                val quantityParser = QuantityParser()
                val placeholderFiller = PlaceholderFiller
                val httpClient = component.createHttpClient()
                val previewDispatcher = CoreModule.provideScheduler()
                val previewFetcher = LinkPreviewFetcher()
                // The fetcher's httpClient and dispatcher are set as properties after
                // construction, and both are assigned before the fetcher is passed to ItemParser.
                previewFetcher.httpClient = httpClient
                previewFetcher.dispatcher = previewDispatcher
                val itemParser = ItemParser(titleParser, quantityParser, placeholderFiller, previewFetcher)
                val parserFacade = ItemParserFacade(itemParser)
                val preferences: PreferencesHelper = component.preferencesStoreProvider.get()
                // UserRepositoryImpl receives the facade rather than ItemParser itself; the
                // parser, its fetcher and the extra OkHttpClient live only inside this repository.
                UserRepositoryImpl(
                        profileDataSource,
                        remoteDataSource,
                        userCache,
                        parserFacade,
                        preferences,
                        CoreModule.provideScheduler()
                ) as T
            }

            // Uses a new Gson from createGson and its own ProfileApi proxy on the cached Retrofit.
            ID_2 -> ProfileDataSourceImpl(
                    component.retrofitProvider.get().create(ProfileApi::class.java),
                    createGson()
            ) as T

            ID_3 -> Retrofit.Builder()
                    .client(component.createHttpClient())
                    // The setting app.api.url; by default the API server stand-in (stubs/server) on this machine
                    .baseUrl(System.getProperty("app.api.url", "http://127.0.0.1:8787/"))
                    .addConverterFactory(GsonConverterFactory.create(createGson()))
                    .build() as T
            // The same PreferencesStore is also handed out where a PreferencesHelper is expected
            // (ID_1, createRemoteDataSource), so one object serves both roles.
            ID_4 -> PreferencesStore(component.module.context) as T
            // The user cache works through the shared FileStorageImpl from ID_6 and a fresh
            // default Gson.
            ID_5 -> {
                val fileStorage: FileStorage = component.fileStorageProvider.get()
                UserCacheImpl(
                        createGson(), fileStorage,
                        CoreModule.provideScheduler()
                ) as T
            }
            ID_6 -> FileStorageImpl(component.module.context) as T
            // The paywall navigator is the cached one, but the tracker factory is new for this
            // launcher.
            ID_7 -> SubscriptionLauncherImpl(
                    component.paywallNavigatorProvider.get(),
                    component.createTrackerFactory()
            ) as T
            ID_8 -> PaywallNavigatorImpl() as T
            // ID_11, ID_15, ID_18 and injectMembers all read this one instance.
            ID_9 -> Amplitude(Configuration("AMPLITUDE_API_KEY", component.module.context)) as T

            ID_10 -> {
                // The cast needs module.context.applicationContext to be an Application; any other
                // context type throws ClassCastException here.
                val application = component.module.context.applicationContext as Application
                Experiment.initializeWithAmplitudeAnalytics(application, "EXPERIMENT_API_KEY") as T
            }


            ID_11 -> AmplitudeExposureTrackingProvider(component.amplitudeProvider.get()) as T
            // The setting app.supabase.url; by default the Supabase server stand-in (stubs/server) on this machine
            ID_12 -> createSupabaseClient(System.getProperty("app.supabase.url", "http://127.0.0.1:8788"), "SUPABASE_KEY") {
                // Auth and Postgrest are installed inside the builder block, before the client is
                // returned; the serializer is built from a fresh default Gson.
                install(Auth)
                install(Postgrest)
                defaultSerializer = SupabaseModule.provideSupabaseSerializer(createGson())
            } as T

            // Resolving this also builds the Supabase client and the analytics tracker and
            // manager, which in turn bring in Amplitude, the experiment client, Firebase and the
            // privacy manager.
            ID_13 -> SupabaseAuthService(
                    component.supabaseClientProvider.get(),
                    component.analyticsTrackerProvider.get(),
                    component.analyticsManagerProvider.get()
            ) as T

            ID_14 -> component.analyticsTrackerImplProvider.get() as T

            ID_15 -> AnalyticsTrackerImpl(
                    component.amplitudeProvider.get(),
                    component.experimentClientProvider.get(),
                    component.privacyManagerProvider.get()
            ) as T

            ID_16 -> component.privacyManagerImplProvider.get() as T

            ID_17 -> PrivacyManagerImpl(component.module.context) as T

            // FirebaseCrashlytics comes from its static getInstance rather than from a provider
            // field, while FirebaseAnalytics is cached in ID_19.
            ID_18 -> AnalyticsManager(
                    component.amplitudeProvider.get(),
                    component.firebaseAnalyticsProvider.get(),
                    FirebaseCrashlytics.getInstance(),
                    component.analyticsTrackerProvider.get(),
                    component.privacyManagerProvider.get()
            ) as T

            ID_19 -> FirebaseAnalytics.getInstance(component.module.context) as T

            // The URL resolvers, cover resolver and recipe item mapper here are new objects
            // private to this importer; ID_29 builds its own separate set of the same kinds.
            ID_20 -> {
                val itemsRepository: ItemsRepository = component.itemsRepositoryProvider.get()
                val userRepository: UserRepository = component.userRepositoryProvider.get()
                val imageUrlResolver = UrlResolver(UrlValidator())
                val coverSource = UrlValidator()
                val coverUrlResolver = UrlResolver(UrlValidator())
                val coverResolver = CoverResolver(coverSource, coverUrlResolver)
                val recipeItemMapper = RecipeItemMapper(imageUrlResolver, coverResolver, DateUtils())
                val syncItemsRepository: ItemsRepository = component.itemsRepositoryProvider.get()
                val listsRepository: ListsRepository = component.listsRepositoryProvider.get()
                val cloudListsRepository: CloudListsRepository = component.cloudListsRepositoryProvider.get()
                // The synchronizer combines the cloud lists repository with the same cached items
                // and lists repositories the rest of the component uses.
                val listsSynchronizer = UserListsSynchronizer(cloudListsRepository, syncItemsRepository, listsRepository)
                // Schedulers.io() is passed alongside the CoreModule scheduler, so the importer
                // receives two separate schedulers.
                val ioScheduler: Scheduler = Schedulers.io()
                ListImporter(
                        itemsRepository,
                        userRepository,
                        recipeItemMapper,
                        listsSynchronizer,
                        ioScheduler,
                        CoreModule.provideScheduler()
                ) as T
            }
            // ItemsRepositoryImpl and ListsRepositoryImpl (ID_25) read the same two DAOs, each
            // with its own LocalMapper and DateUtils.
            ID_21 -> ItemsRepositoryImpl(
                    component.itemListDaoProvider.get(),
                    component.itemDaoProvider.get(),
                    LocalMapper(),
                    DateUtils()
            ) as T
            // DAO lookups go through databaseProvider, so the database is built on the first DAO
            // request, not before.
            ID_22 -> component.databaseProvider.get().itemListDao() as T

            // Room needs a migration path from the installed schema version to the current one.
            // With migrations 1 to 9 listed and no fallback configured, an installed version they
            // do not cover makes opening the database throw.
            ID_23 -> Room.databaseBuilder(
                    component.module.context,
                    ListsDatabase::class.java,
                    "lists_db"
            )
                    .addMigrations(
                            Migrations.migration1, Migrations.migration2,
                            Migrations.migration3, Migrations.migration4, Migrations.migration5,
                            Migrations.migration6, Migrations.migration7, Migrations.migration8,
                            Migrations.migration9
                    )
                    .build() as T
            ID_24 -> component.databaseProvider.get().itemDao() as T

            ID_25 -> ListsRepositoryImpl(
                    component.itemListDaoProvider.get(),
                    component.itemDaoProvider.get(),
                    DateUtils(),
                    LocalMapper()
            ) as T
            ID_26 -> app.prefs.ListPreferencesImpl() as T
            // Depends on CloudManager (ID_28), which itself needs the lists and items
            // repositories, so building the cloud repository resolves the local repositories
            // first.
            ID_27 -> CloudListsRepositoryImpl(
                    component.cloudManagerProvider.get(),
                    CloudMapper(),
                    LocalMapper()
            ) as T
            ID_28 -> CloudManager(
                    component.listsRepositoryProvider.get(),
                    component.itemsRepositoryProvider.get(),
                    LocalMapper(),
                    CloudListMapper(),
                    CloudItemMapper(),
                    component.supabaseClientProvider.get(),
                    component.authServiceProvider.get(),
                    component.module.context
            ) as T

            // The enricher's main dispatcher is Dispatchers.Main. Parallelism comes from the thermal
            // limiter, which reads device state through the context.
            ID_29 -> {
                // The recipe repository is the shared catalogue from recipeRepositoryProvider, and
                // AutocompleteService is created fresh around it.
                val itemsRepository: ItemsRepository = component.itemsRepositoryProvider.get()
                val recipeRepository = component.recipeRepositoryProvider.get()
                val autocompleteService = AutocompleteService(recipeRepository)
                val imageUrlResolver = UrlResolver(UrlValidator())
                val coverSource = UrlValidator()
                val coverUrlResolver = UrlResolver(UrlValidator())
                val coverResolver = CoverResolver(coverSource, coverUrlResolver)
                val recipeItemMapper = RecipeItemMapper(imageUrlResolver, coverResolver, DateUtils())
                val categoryResolver = DefaultCategoryResolver()
                val mainDispatcher = Dispatchers.Main
                val enricher = RecipeItemEnricher(
                        recipeRepository,
                        autocompleteService,
                        recipeItemMapper,
                        categoryResolver,
                        mainDispatcher
                )
                // The limiter serves as the ParallelismProvider, so the queue's parallelism
                // follows the single cached ThermalThreadLimiter.
                val parallelismProvider: ParallelismProvider = component.thermalThreadLimiterProvider.get()
                val enrichmentQueue = EnrichmentQueue(itemsRepository, enricher, parallelismProvider)
                // Pending enrichments go through the shared PreferencesStore, wrapped in a new
                // PendingEnrichmentStore.
                val pendingStore = PendingEnrichmentStore(component.preferencesStoreProvider.get())
                EnrichmentRunner(
                        enrichmentQueue,
                        pendingStore,
                        CoreModule.provideScheduler()
                ) as T
            }

            ID_30 -> ThermalThreadLimiter(component.module.context) as T

            ID_31 -> AppState() as T

            ID_32 -> {
                // The value is dropped; the call only forces the shared recipe repository to exist
                // before RecipeImportController, which takes no arguments, is built.
                component.recipeRepositoryProvider.get()
                RecipeImportController() as T
            }

            // StatsTracker reads items through YearItemsSource, exposed here as the ItemsSource
            // interface, and receives the shared analytics tracker.
            ID_33 -> {
                val itemsSource: ItemsSource = component.yearItemsSourceProvider.get()
                StatsTracker(
                        component.analyticsTrackerProvider.get(),
                        itemsSource
                ) as T
            }

            // Reads straight from the item DAO, not through ItemsRepositoryImpl.
            ID_34 -> YearItemsSource(
                    component.itemDaoProvider.get(),
                    LocalMapper()
            ) as T

            // Combines auth, the cached subscription launcher and a new PreferencesObserver over
            // the shared preferences store.
            ID_35 -> EntitlementManager(
                    component.authServiceProvider.get(),
                    component.subscriptionLauncherProvider.get(),
                    PreferencesObserver(component.preferencesStoreProvider.get())
            ) as T

            ID_36 -> SearchQueryHolder() as T

            ID_37 -> AccountRepositoryImpl(
                    component.accountServiceProvider.get(),
                    CoreModule.provideScheduler()
            ) as T

            // AccountService gets its own RemoteDataSource from createRemoteDataSource, not the
            // one inside UserRepositoryImpl.
            ID_38 -> AccountService(
                    component.retrofitProvider.get().create(AccountApi::class.java),
                    component.createRemoteDataSource()
            ) as T

            // Receives the application-wide scope from ID_40 together with the shared analytics
            // tracker.
            ID_39 -> AnalyticsReporter(
                    component.analyticsTrackerProvider.get(),
                    component.applicationScopeProvider.get()
            ) as T

            ID_40 -> CoroutineScope(SupervisorJob()) as T

            ID_41 -> {
                // This PreferencesStore is a different class from app.settings.PreferencesStore;
                // it wraps the shared settings store.
                val preferencesStore = app.data.session.PreferencesStore(component.preferencesStoreProvider.get())
                // The ListsRepository built below is app.lists.remote.ListsRepository over this
                // SessionApi, not the local domain ListsRepository.
                val sessionApi = app.api.SessionApi(component.retrofitProvider.get().create(app.api.SessionService::class.java))
                val migrationApi = component.retrofitProvider.get().create(MigrationApi::class.java)
                val sessionImporter = SessionImporter(migrationApi)
                // A new mapper, but backed by the shared lists and items repositories.
                val listItemMapper = component.createListItemMapper()
                FirstTimeListsMigration(
                        preferencesStore,
                        app.lists.remote.ListsRepository(sessionApi),
                        sessionImporter,
                        listItemMapper,
                        component.analyticsTrackerProvider.get()
                ) as T
            }

            ID_42 -> AppEvents() as T

            else -> throw AssertionError(id)
        }

        /**
         * The ids are plain ints from 0 to 42. A new cached service needs an id here, a matching
         * branch in get() and a provider field using it; otherwise get() throws AssertionError.
         */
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

        @JvmStatic
        fun createGson(): Gson {
            // A default Gson with no custom settings. Each call returns a new instance, and ID_2,
            // ID_3, ID_5 and ID_12 each take their own.
            return GsonBuilder().create()
        }

    }
}
