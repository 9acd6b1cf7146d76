/*
 * Wires MainActivity by hand from the application's component. Before the activity's own onCreate
 * runs, it fills the activity's fields and registers a fragment lifecycle callback that fills each
 * known fragment's fields just before that fragment attaches. It also supplies a view model
 * factory with one initializer per view model class, built from component providers and helpers
 * created fresh each time. The fields set in inject must exist before the factory runs, because
 * several initializers read downloader, applicationLifecycleRegistry or recipesExecutorFactory
 * from the activity.
 */
package injection

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.NavHostFragment
import app.activity.TopActivityProvider
import app.bralerio.BraleRioViewModel
import app.covers.CoverResolver
import app.data.repository.ImportersRepositoryImpl
import app.importers.CsvListImporter
import app.importers.ImportersConnectionCallbacks
import app.interactor.ExportMimeTypes
import app.interactor.FileSharer
import app.interactor.RateApp
import app.links.UrlResolver
import app.links.UrlValidator
import app.listdetail.ListDetailFragmentInjector
import app.recipes2.RecipeItemMapper
import app.resources.ResourceProvider
import app.settings2.SettingsViewModel
import app.share.ShareViewModel
import app.ui.compose.DateUtils
import app.wrapped.ListyWrapped
import app.wrapped2.YearlyWrappedBuilder
import autocomplete.AutocompleteService
import cache.ItemCache
import caching.Cache
import config.ConfigProvider
import content.ContentLoader
import content.ItemSharer
import data.ItemCounter
import data.ListDetailSettings
import delegate.ItemDelegate
import downloads.RemoveSoftDeletedContinuation
import events.EventBus
import executors.RecipesExecutorFactory
import export.ExportService
import exportoptions.ExportOptionsInjector
import favourites.FavouritesRepository
import image.ImageLoader
import importer.ui.ImportersViewModel
import importer.ui.ThirdPartyImportFragmentInjector
import interactor.ListsInteractor
import itemdata.FetchItemUseCase
import itemdata.ItemRepository
import itemusecase.CreateItemUseCase
import kotlinx.coroutines.Dispatchers
import links.UrlLauncher
import mapper.ItemMapper
import mapper.ItemTypeMapper
import mapper.ItemUiMapper
import mapper.ListMapper
import navigation.Navigator
import pro.listy.CustomApplication
import pro.listy.R
import pro.listy.domain.usecase.lists.DeleteList
import pro.listy.presentation.MainActivity
import pro.listy.presentation.exportoptions.ExportOptionsFragment
import pro.listy.presentation.importers.ThirdPartyImportFragment
import pro.listy.presentation.importers.ThirdPartyImportViewModel
import pro.listy.presentation.itemcreation.CreateItemFragment
import pro.listy.presentation.itemcreation.CreateItemViewModel
import pro.listy.presentation.itemdetail.ItemDetailFragment
import pro.listy.presentation.itemdetail.ItemDetailViewModel
import pro.listy.presentation.listcreation.firststep.CreateListFirstStepFragment
import pro.listy.presentation.listcreation.firststep.CreateListFirstStepViewModel
import pro.listy.presentation.listcreation.secondstep.CreateListSecondStepViewModel
import pro.listy.presentation.listdetail.ListDetailFragment
import pro.listy.presentation.listdetail.ListDetailViewModel
import pro.listy.presentation.listicons.ListIconsFragment
import pro.listy.presentation.listicons.ListIconsProvider
import pro.listy.presentation.listoptions.ListOptionsViewModel
import pro.listy.presentation.lists.ListsViewModel
import pro.listy.presentation.onboarding.OnboardingFragment
import pro.listy.presentation.settings.SettingsFragment
import pro.listy.presentationcommon.security.SecurityManager
import registry.AppLifecycleRegistry
import routing.DeepLinkRouter
import search.ItemSearch
import sharing.ShareHelper
import sorting.ItemFilter
import sorting.ItemSorter
import sorting.SortingOptions
import sync.SyncManager
import usecase.SaveItemUseCase
import viewmodels.MainViewModel
import wrapped.payload.WebViewService
import wrapped.payload.YearlyWrappedViewModel

/** MainActivity's base: fills its fields from the application's component before onCreate runs. */
abstract class InjectingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and registration both come before super.onCreate because super.onCreate can
        // restore fragments, which then attach. If the callbacks were registered later, restored
        // fragments would attach with their fields unset.
        inject()
        // Passing true makes the callbacks reach child fragments too, such as those hosted by the
        // NavHostFragment. fragmentInjector is a property initializer, so it already exists when
        // this line runs.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentInjector, true)
        super.onCreate(savedInstanceState)
    }

    /** Fills the fields of the app's fragments from the component as they attach. */
    private val fragmentInjector = object : FragmentManager.FragmentLifecycleCallbacks(), ListDetailFragmentInjector, ExportOptionsInjector, ThirdPartyImportFragmentInjector {
        // Each list detail fragment gets a new SecurityManager, while its entitlement manager
        // comes from the component's provider.
        override fun injectListDetailFragment(fragment: ListDetailFragment) {
            fragment.premiumManager = (application as CustomApplication).component.entitlementManagerProvider.get()
            fragment.securityManager = SecurityManager()
        }

        // FileSharer receives the application's top activity provider, not this activity.
        override fun injectExportOptions(instance: ExportOptionsFragment) {
            val application = application as CustomApplication
            instance.listsRepository = application.component.listsRepositoryProvider.get()
            instance.exportManager = application.component.createExportManager()
            instance.fileSharer = FileSharer(application.topActivityProvider)
        }

        // UrlLauncher gets this activity as its context here, whereas the view models below get
        // applicationContext.
        override fun inject(thirdPartyImportFragment: ThirdPartyImportFragment) {
            thirdPartyImportFragment.urlLauncher = UrlLauncher(this@InjectingActivity)
            thirdPartyImportFragment.pickArchive = ExportMimeTypes((application as CustomApplication).topActivityProvider)
        }

        // This runs before each fragment's onAttach, so the fields are set before the fragment's
        // own lifecycle code can read them. The checks are separate ifs, not a when, so a fragment
        // matching several types gets every matching set of fields. Fragments of unlisted types
        // are left untouched.
        override fun onFragmentPreAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
            val component = (application as CustomApplication).component
            if (fragment is OnboardingFragment) {
                fragment.preferencesHelper = component.preferencesStoreProvider.get()
                fragment.analyticsHelper = component.analyticsManagerProvider.get()
                fragment.experimentClient = component.experimentClientProvider.get()
                fragment.subscriptionManager = component.entitlementManagerProvider.get()
            }
            if (fragment is CreateListFirstStepFragment) {
                fragment.preferencesHelper = component.preferencesStoreProvider.get()
            }
            if (fragment is ListIconsFragment) {
                fragment.listIconsProvider = ListIconsProvider()
            }
            if (fragment is ListDetailFragment) injectListDetailFragment(fragment)
            if (fragment is ExportOptionsFragment) injectExportOptions(fragment)
            if (fragment is ThirdPartyImportFragment) inject(fragment)
            if (fragment is CreateItemFragment) fragment.listsRepository = component.listsRepositoryProvider.get()
            if (fragment is ItemDetailFragment) fragment.premiumManager = component.entitlementManagerProvider.get()
            if (fragment is SettingsFragment) {
                fragment.subscriptionLauncher = component.subscriptionLauncherProvider.get()
                fragment.rateApp = RateApp(applicationContext, (application as CustomApplication).topActivityProvider, component.preferencesStoreProvider.get())
                fragment.listyWrapped = ListyWrapped(component.experimentClientProvider.get())
            }
        }

        /** After the first run (the onboarding has been seen), the app starts on the lists home. */
        override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
            val component = (application as CustomApplication).component
            // The graph is changed only on a fresh start; a NavHostFragment restored from saved
            // state keeps the graph and back stack it saved.
            if (fragment is NavHostFragment && savedInstanceState == null && component.preferencesStoreProvider.get().readBoolean("onboarding")) {
                val controller = fragment.navController
                // The graph is inflated anew and its start destination changed before assignment,
                // because setting the graph navigates to its start destination and replaces the
                // graph the layout gave.
                controller.graph = controller.navInflater.inflate(R.navigation.nav_graph).apply { setStartDestination(R.id.lists) }
            }
        }
    }

    private fun inject() {
        val component = (application as CustomApplication).component
        // The cast means any subclass other than MainActivity fails here with a
        // ClassCastException.
        val activity = this as MainActivity
        // The resolvers each get their own UrlValidator and UrlResolver instances, so
        // RecipeItemMapper shares none of them.
        activity.downloader = RemoveSoftDeletedContinuation(component.recipeRepositoryProvider.get(), component.listsRepositoryProvider.get(), component.itemsRepositoryProvider.get(),
            RecipeItemMapper(UrlResolver(UrlValidator()), CoverResolver(UrlValidator(), UrlResolver(UrlValidator())), DateUtils()))
        activity.enrichmentRunner = component.enrichmentRunnerProvider.get()
        activity.applicationLifecycleRegistry = AppLifecycleRegistry()
        // The factory starts without a webViewsContainer. The container must be assigned before
        // create is called, because create reads it with !!.
        activity.recipesExecutorFactory = RecipesExecutorFactory()
    }

    /**
     * This is a getter, so each read builds a new factory. The component is read while the factory
     * is built, but each initializer body runs only when its view model class is first requested.
     * A class with no initializer here cannot be created by this factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            // downloader is read only when MainViewModel is created, which is after inject has set
            // it.
            initializer { MainViewModel(DeepLinkRouter((this@InjectingActivity as MainActivity).downloader)) }
            val component = (application as CustomApplication).component
            // FavouritesRepository, ImageLoader, ListsInteractor and the other helpers built
            // inline are new instances for this view model alone.
            initializer { ListsViewModel(createSavedStateHandle(), component.listsRepositoryProvider.get(), FavouritesRepository(), ItemMapper(), ListsInteractor(), DeleteList(component.listsRepositoryProvider.get()), component.analyticsTrackerProvider.get(), component.entitlementManagerProvider.get(), ConfigProvider(), ShareHelper(), ImageLoader(), SyncManager(), Navigator()) }
            initializer { CreateListFirstStepViewModel(UrlLauncher(applicationContext), ItemTypeMapper(resources), component.preferencesStoreProvider.get(), component.analyticsTrackerProvider.get()) }
            initializer { CreateListSecondStepViewModel(component.listsRepositoryProvider.get(), component.analyticsTrackerProvider.get()) }
            initializer { listOptionsViewModel() }
            initializer { SettingsViewModel(component.entitlementManagerProvider.get(), component.authServiceProvider.get(), component.cloudManagerProvider.get(), component.preferencesStoreProvider.get(), resources, component.supabaseClientProvider.get(), component.analyticsTrackerProvider.get(), component.analyticsManagerProvider.get()) }
            initializer { ShareViewModel(application) }
            initializer { pro.listy.presentation.onboarding.initialScreen.InitialScreenViewModel(Navigator(), component.analyticsTrackerProvider.get(), component.authServiceProvider.get(), component.supabaseClientProvider.get(), component.analyticsManagerProvider.get()) }
            initializer { pro.listy.presentation.onboarding.categoryScreen.CategoryScreenViewModel(ItemTypeMapper(resources), component.analyticsTrackerProvider.get()) }
            initializer { ImportersViewModel(ImportersConnectionCallbacks(ImportersRepositoryImpl(component.importersApiProvider.get(), resources, Dispatchers.IO)), component.analyticsTrackerProvider.get()) }
            // createSavedStateHandle is called inside the initializer, so CsvListImporter receives
            // the saved state handle of the ThirdPartyImportViewModel being created.
            initializer { ThirdPartyImportViewModel(component.createFilesRepository(), CsvListImporter(createSavedStateHandle(), Cache(), component.listsRepositoryProvider.get(), component.itemsRepositoryProvider.get(), DateUtils(), Dispatchers.IO), component.enrichmentRunnerProvider.get(), component.analyticsTrackerProvider.get()) }
            // applicationLifecycleRegistry is read from the activity, where inject set it before
            // any view model could be requested.
            initializer { ListDetailViewModel(component.listsRepositoryProvider.get(), component.itemsRepositoryProvider.get(), ListDetailSettings(), ItemSorter(), ItemFilter(), SortingOptions(), ItemSearch(), ItemCounter(), ListMapper(), component.analyticsTrackerProvider.get(), EventBus(), component.preferencesStoreProvider.get(), (this@InjectingActivity as MainActivity).applicationLifecycleRegistry, component.cloudListsRepositoryProvider.get(), component.authServiceProvider.get(), ExportService(), UrlLauncher(applicationContext)) }
            // This view model shares the activity's single RecipesExecutorFactory with
            // CreateItemViewModel, so the factory's container must be set before either asks it
            // for an executor.
            initializer { pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenViewModel(pro.listy.domain.usecase.lists.CreateList(component.listsRepositoryProvider.get(), app.ui.compose.DateUtils()), app.interactor.ItemSearcher(component.itemsRepositoryProvider.get(), app.ui.compose.DateUtils()), ItemUiMapper(), autocomplete.AutocompleteService(component.recipeRepositoryProvider.get()), (this@InjectingActivity as MainActivity).recipesExecutorFactory, kotlinx.coroutines.Dispatchers.IO, component.analyticsTrackerProvider.get()) }
            initializer { pro.listy.presentation.onboarding.itemAddedScreen.ItemAddedScreenViewModel(component.itemsRepositoryProvider.get(), ItemUiMapper(), component.analyticsTrackerProvider.get()) }
            initializer { BraleRioViewModel(component.itemsRepositoryProvider.get(), SaveItemUseCase(component.itemsRepositoryProvider.get()), ItemUiMapper(), component.analyticsTrackerProvider.get()) }
            initializer { CreateItemViewModel(CreateItemUseCase(), ItemRepository(component.itemsRepositoryProvider.get()), ContentLoader(AutocompleteService(component.recipeRepositoryProvider.get()), (this@InjectingActivity as MainActivity).recipesExecutorFactory), component.preferencesStoreProvider.get(), component.experimentClientProvider.get(), ConfigProvider(), component.analyticsTrackerProvider.get(), component.itemsRepositoryProvider.get()) }
            initializer { ItemDetailViewModel(component.itemsRepositoryProvider.get(), component.preferencesStoreProvider.get(), ListMapper(), ResourceProvider(applicationContext), FetchItemUseCase(component.itemsRepositoryProvider.get()), ItemSharer(), ItemCache(), ItemDelegate(), UrlLauncher(applicationContext), Navigator(), component.analyticsTrackerProvider.get()) }
            // The biometric prompt keeps its state in a view model of the activity.
            initializer { androidx.biometric.BiometricViewModel() }
            initializer { YearlyWrappedViewModel(ListyWrapped(component.experimentClientProvider.get()), WebViewService(), YearlyWrappedBuilder(component.statsTrackerProvider.get(), ItemTypeMapper(resources))) }
        }

    /**
     * Builds ListOptionsViewModel from the component's providers and fresh helpers, reading the
     * component again on each call.
     */
    private fun listOptionsViewModel(): ListOptionsViewModel {
        val component = (application as CustomApplication).component
        return ListOptionsViewModel(
            component.preferencesStoreProvider.get(), component.experimentClientProvider.get(), app.mapping.LocalMapper(),
            component.analyticsTrackerProvider.get(), sharing.ShareManager(), component.listsRepositoryProvider.get(),
            storage.ListStorage(), component.listPreferencesProvider.get(), component.cloudManagerProvider.get(),
            component.cloudListsRepositoryProvider.get(), cloud.CloudListsStore(), component.authServiceProvider.get(),
            component.amplitudeProvider.get(), component.supabaseClientProvider.get(), component.analyticsManagerProvider.get(),
            ListIconsProvider(),
        )
    }
}
