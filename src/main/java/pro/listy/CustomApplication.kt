/*
 * Builds the app's dependency component when the process starts, injects the shared services into
 * this application's fields, and starts the first-time list load in the background. Other code
 * reaches these services through the Application object, so they are ready only after onCreate has
 * run.
 */
package pro.listy

import android.app.Application
import app.activity.TopActivityProvider
import app.analytics.AnalyticsManager
import app.auth.AuthService
import app.di2.AppComponent
import app.domain.UserRepository
import app.di2.ApplicationModule
import app.logging.Log2
import app.privacy.PrivacyManager
import app.session.AppSession
import app.subscription.inject.SubscriptionLauncher
import com.amplitude.experiment.ExperimentClient
import io.github.jan.supabase.SupabaseClient
import kotlinx.coroutines.launch

/** The application: builds the app's component at start and lets it fill the fields below. */
class CustomApplication : Application() {
    lateinit var component: AppComponent

    /**
     * injectMembers fills these fields in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appSession: AppSession
    lateinit var userRepository: UserRepository
    lateinit var subscriptionLauncher: SubscriptionLauncher
    lateinit var experimentClient: ExperimentClient
    lateinit var supabaseClient: SupabaseClient
    lateinit var authService: AuthService
    lateinit var analyticsManager: AnalyticsManager
    lateinit var privacyManager: PrivacyManager
    val topActivityProvider = TopActivityProvider()

    override fun onCreate() {
        super.onCreate()
        // Registered first, so the provider sees each activity created from here on.
        registerActivityLifecycleCallbacks(topActivityProvider)
        component = AppComponent(ApplicationModule(this))
        // Must follow the component's construction, since it fills the lateinit fields from that
        // component.
        component.injectMembers(this)
        // The first-time lists, once; a failure is logged and tried again at the next start
        component.applicationScopeProvider.get().launch {
            runCatching { component.listsMigrationProvider.get().runFirstTimeMigration() }
                .onFailure { Log2.instance.warn(it, "First-time lists not loaded") }
        }
    }
}
