package app.ui2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

fun loadTransformedImage(view: ImageView, url: String) {
    val requestOptions: nc.a_2<nc.g_2> = nc.g_2()
    val transformedOptions =
        requestOptions.q(
            vb.g_2(ec.h_2(), ec.q0_2(16)),
            true
        ) as nc.g_2
    // Requests are bound to the view's context through Glide.with, so loads follow that context's
    // lifecycle.
    val requestManager = Glide.with(view.context)
    RequestBuilder(requestManager.w, requestManager, Drawable::class.java, requestManager.x)
        .load(url).apply(transformedOptions).into(view)
}

fun loadImage(
    view: ImageView,
    url: String,
    onLoadFailed: () -> Unit,
    onResourceReady: (Drawable?) -> Unit
) {
    val requestManager = Glide.with(view.context)
    RequestBuilder(requestManager.w, requestManager, Drawable::class.java, requestManager.x)
        .load(url).s(object : nc.f_2<Drawable> {
            override fun a(
                resource: Drawable?,
                model: Any,
                dataSource: vb.a_2
            ) {
                // The drawable may be null, so onResourceReady must accept null.
                onResourceReady(resource)
            }

            override fun b(
                target: oc.g_2<Drawable>
            ) {
                // Only the fact of failure is reported; no error cause reaches onLoadFailed.
                onLoadFailed()
            }
        }).into(view)
}
