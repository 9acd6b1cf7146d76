package pro.listy.presentation

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until done holds (Room and the screens work off the main thread), failing after the timeout. */
fun awaitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "not reached" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
