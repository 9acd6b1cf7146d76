package app.ui2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

fun loadTransformedImage(view: ImageView, url: String) {
    val requestOptions = RequestOptions()
    val transformedOptions =
        requestOptions.transform(
            MultiTransformation(CenterCrop(), RoundedCorners(16))
        )
    // Requests are bound to the view's context through Glide.with, so loads follow that context's
    // lifecycle.
    val requestManager = Glide.with(view.context)
    requestManager.asDrawable()
        .load(url).apply(transformedOptions).into(view)
}

fun loadImage(
    view: ImageView,
    url: String,
    onLoadFailed: () -> Unit,
    onResourceReady: (Drawable?) -> Unit
) {
    val requestManager = Glide.with(view.context)
    requestManager.asDrawable()
        .load(url).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // The drawable may be null, so onResourceReady must accept null.
                onResourceReady(resource)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Only the fact of failure is reported; no error cause reaches onLoadFailed.
                onLoadFailed()
                return false
            }
        }).into(view)
}
