/*
 * Runs every page operation on the main thread through one Handler. Reads post a script, then
 * block the calling thread on a latch until the page's callback answers or ten seconds pass. Page
 * loads are reported through a single emitter field, which the WebView client completes when a
 * page finishes. Each locator and attribute reaches the page as a quoted JSON string literal.
 */
package pro.listy.presentationcommon.web

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Drives one WebView for the recipe actions: loads pages, clicks and reads elements found by a
 * CSS locator. Reads are called off the main thread and wait for the page's answer.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebImpl(private val webView: WebView) {
    private val main = Handler(Looper.getMainLooper())

    /**
     * Volatile because load sets it on the subscribing thread while onPageFinished reads it on the
     * main thread; only the latest load's emitter is kept.
     */
    @Volatile
    private var pageLoad: CompletableEmitter? = null

    init {
        // Posted through the same handler as loadUrl, so the settings and client are in place
        // before any page loads.
        main.post {
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    pageLoad?.onComplete()
                }
            }
        }
    }

    /** Completes when the page has finished loading; fails after `timeout` milliseconds. */
    fun load(url: String, headers: Map<String, String>, timeout: Long): Completable =
        Completable.create { emitter ->
            pageLoad = emitter
            main.post { webView.loadUrl(url, headers) }
        }.timeout(timeout, TimeUnit.MILLISECONDS)

    fun click(locator: String): Completable =
        Completable.fromAction { evaluate("(function(e){if(e)e.click();return ''})(document.querySelector(${quote(locator)}))") }

    fun getText(locator: String): String =
        evaluate("(function(e){return e?e.innerText:''})(document.querySelector(${quote(locator)}))")

    fun getAttribute(locator: String, attribute: String): String =
        evaluate("(function(e){return e?(e.getAttribute(${quote(attribute)})||''):''})(document.querySelector(${quote(locator)}))")

    /**
     * The length is wrapped in String because evaluate keeps only string results; a read that gets
     * nothing counts 0.
     */
    fun count(locator: String): Int =
        evaluate("String(document.querySelectorAll(${quote(locator)}).length)").toIntOrNull() ?: 0

    fun getTexts(locator: String): List<String> {
        val json = evaluate("JSON.stringify(Array.from(document.querySelectorAll(${quote(locator)})).map(function(e){return e.innerText}))")
        // Nothing back, for example after the wait times out, gives an empty list; empty texts are
        // then dropped.
        val array = if (json.isEmpty()) JSONArray() else JSONArray(json)
        return (0 until array.length()).map { array.optString(it) }.filter { it.isNotEmpty() }
    }

    fun getUrl(): String {
        var url = ""
        onMain { done ->
            url = webView.url.orEmpty()
            done()
        }
        return url
    }

    /** Runs a script in the page and returns its string result, "" when it gives none. */
    private fun evaluate(script: String): String {
        var result = ""
        // The page hands back its result JSON-encoded, so a string arrives in quotes; decoding
        // keeps only strings and turns numbers, null and anything else into "".
        onMain { done ->
            webView.evaluateJavascript(script) { value ->
                result = (value?.let { JSONTokener(it).nextValue() } as? String).orEmpty()
                done()
            }
        }
        return result
    }

    private fun onMain(block: (done: () -> Unit) -> Unit) {
        val latch = CountDownLatch(1)
        // On the main thread the block runs at once and nothing waits; off it, the caller waits at
        // most SCRIPT_TIMEOUT_SECONDS, and a timeout returns whatever the block has set so far.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block { latch.countDown() }
        } else {
            main.post { block { latch.countDown() } }
            latch.await(SCRIPT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }
    }

    private fun quote(text: String) = JSONObject.quote(text)

    private companion object {
        const val SCRIPT_TIMEOUT_SECONDS = 10L
    }
}
