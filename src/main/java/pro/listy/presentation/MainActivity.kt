/*
 * Hosts the navigation fragment and ties two background workers to the activity's lifetime.
 * onCreate inflates and checks the layout, subscribes the downloader's item stream and starts the
 * enrichment runner draining. A process-wide observer stops draining in the background and
 * restarts it in the foreground. onDestroy removes that observer, disposes the download
 * subscription and clears the runner.
 */
package pro.listy.presentation

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.importers.EnrichmentRunner
import config.ExperimentConfig
import display.TextClassifierHolder
import downloads.RemoveSoftDeletedContinuation
import executors.RecipesExecutorFactory
import injection.InjectingActivity
import layouts.MainLayoutBinding
import app.logging.Log2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import java.util.Objects
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pro.listy.R
import registry.AppLifecycleRegistry
import viewmodels.MainViewModel

class MainActivity : InjectingActivity(), ExperimentConfig {

    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var downloader: RemoveSoftDeletedContinuation
    lateinit var enrichmentRunner: EnrichmentRunner
    lateinit var applicationLifecycleRegistry: AppLifecycleRegistry
    lateinit var recipesExecutorFactory: RecipesExecutorFactory

    lateinit var binding: MainLayoutBinding

    /**
     * Returns the same factory instance that onCreate hands to the downloader and the enrichment
     * runner.
     */
    override fun executorFactory(): RecipesExecutorFactory {
        return recipesExecutorFactory
    }

    private val viewModel by viewModels<MainViewModel>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to each child fragment of the primary navigation fragment, and the
        // safe calls make this a no-op when there is none.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach { callback ->
            callback.onActivityResult(requestCode, resultCode, data)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        val bytes = Base64.decode("ICBhcGtob21lLm5ldCAg", Base64.DEFAULT)
        Toast.makeText(this, String(bytes), Toast.LENGTH_LONG).show()
        super.onCreate(savedInstanceState)

        TextClassifierHolder.attach(this)

        // The URI may be null, and onNewIntent passes later intents to the same handler.
        viewModel.handleUri(intent.data)

        // Inflating without a parent lets the code check the views by hand, throwing
        // NullPointerException with the resource name when a required view is absent.
        val view: View = layoutInflater.inflate(R.layout.activity_main, null, false)
        if (view.findViewById<FragmentContainerView>(R.id.nav_host_fragment) == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.nav_host_fragment)}")
        }
        val webViewsContainer = view.findViewById<RelativeLayout>(R.id.web_views_container)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.web_views_container)}")
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        binding = MainLayoutBinding(root, webViewsContainer)
        setContentView(root)

        // The factory is assigned before subscribing, so it is in place when the first download
        // call runs.
        downloader.executorFactory = recipesExecutorFactory
        val adapted = Observable.wrap(downloader.itemSource)
        val handler = Function<String, CompletableSource> { downloader.download(it) }
        val onComplete = Action {}
        // flatMapCompletable can run several downloads at once, and one failing download ends the
        // whole stream. With no error consumer in subscribe, that error goes to RxJavaPlugins.
        val handled = adapted.flatMapCompletable(handler)
        val scheduler = downloader.scheduler
        // Throws before anything subscribes if the downloader has no scheduler.
        Objects.requireNonNull(scheduler, "scheduler is null")
        val scheduled: Completable = handled.subscribeOn(scheduler)
        val disposable = scheduled.subscribe(onComplete)
        // Kept so that onDestroy can dispose this subscription.
        downloader.disposables.add(disposable)
        // Launched in GlobalScope, this coroutine is not bound to the activity's lifecycle.
        GlobalScope.launch(downloader.scope) { downloader.run() }
        Log2.instance.debug("ITEMS DOWNLOADER INITIALIZED")

        enrichmentRunner.source = recipesExecutorFactory
        enrichmentRunner.startDraining()

        // Fails if the registry has not been injected
        applicationLifecycleRegistry
        // The observer sees process-wide start and stop events, so onDestroy must remove it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        recipesExecutorFactory.webViewsContainer = binding.webViewsContainer
    }

    override fun onDestroy() {
        // Fails if the registry has not been injected
        applicationLifecycleRegistry
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        downloader.disposables.dispose()
        Log2.instance.debug("ITEMS DOWNLOADER CLEARED")
        // The job is cancelled and cleared first, and then the source is dropped so the runner
        // keeps no reference to this factory.
        enrichmentRunner.drainJob?.cancel(null)
        enrichmentRunner.drainJob = null
        enrichmentRunner.source = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.handleUri(intent.data)
    }

    /**
     * Draining also starts in onCreate, so this onStart may call startDraining a second time.
     */
    private val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            enrichmentRunner.startDraining()
        }

        override fun onStop(owner: LifecycleOwner) {
            // Cleared after cancelling, so no cancelled job stays referenced until the next
            // onStart.
            enrichmentRunner.drainJob?.cancel(null)
            enrichmentRunner.drainJob = null
        }
    }
}
