package app.network

import okhttp3.Interceptor
import okhttp3.Response

/** The app's interceptor on every request of the shared http clients. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
