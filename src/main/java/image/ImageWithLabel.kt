/*
 * Loads a remote image through Glide on the IO dispatcher, draws it cropped to fill the box, and
 * draws the placeholder while loading or after a failure.
 */
package image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import pro.listy.R

/** The image at [imageAddress], loaded by Glide; a plain placeholder until it has loaded, and when it can't be. */
@Composable
fun ImageWithLabel(imageAddress: String, modifier: Modifier) {
    val context = LocalContext.current.applicationContext
    // The producer is keyed on imageAddress, so a new address cancels the running producer; its
    // finally resets the value to null and clears its Glide request.
    val image by produceState<ImageBitmap?>(null, imageAddress) {
        val target = Glide.with(context).asBitmap().load(imageAddress).submit()
        try {
            value = withContext(Dispatchers.IO) {
                // target.get() blocks until Glide finishes, so it runs on IO. A failed load gives
                // null, which keeps the placeholder.
                runCatching { target.get().asImageBitmap() }.getOrNull()
            }
            // This suspends until the composable leaves or the address changes, so the bitmap is
            // released only then.
            awaitCancellation()
        } finally {
            value = null
            Glide.with(context).clear(target)
        }
    }
    Box(modifier) {
        image?.let { Image(it, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop) }
            ?: Image(painterResource(R.drawable.list_icon_placeholder), null, Modifier.matchParentSize())
    }
}
