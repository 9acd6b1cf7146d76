/*
 * Holds one untyped target and casts it per interface method: a ResultConverter in apply, the
 * executor's qualifier key in the dependency factory, an RgbSpace in transform, a no-argument
 * Constructor in create, and a callback in onSuccess.
 */
package app.compat

import android.content.Context
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.color.space.RgbSpace
import app.color.space.TransferFunction
import app.components.DependencyContainer
import app.components.DependencyFactory
import app.components.DependencyKey
import app.functions.Mapper
import app.heartbeat.HeartbeatListener
import app.heartbeat.HeartbeatTracker
import app.mappers.ResultConverter
import app.platform.PlatformApp
import app.reflection.ReflectionSupport
import app.tasks.SuccessListener
import app.useragent.UserAgentSource
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executor

class ProviderAdapter(val target: Any?) : InstanceFactory, Mapper, SuccessListener, TransferFunction, DependencyFactory {

    override fun apply(p0: Any): Any? {
        return (target as ResultConverter).invoke(p0)
    }

    /**
     * Builds a HeartbeatTracker from the container's context, the platform app's persistence key,
     * the set of heartbeat listeners and a user-agent provider, with the executor resolved under
     * the qualifier held in target.
     */
    override fun create(container: DependencyContainer): Any? {
        return HeartbeatTracker(
            container.get(Context::class.java),
            container.get(PlatformApp::class.java).persistenceKey(),
            container.getSet(DependencyKey.of(HeartbeatListener::class.java)),
            container.getProvider(UserAgentSource::class.java),
            container.getQualified(target as DependencyKey<*>) as Executor
        )
    }

    override fun transform(x: Double): Double {
        val rgb = target as RgbSpace
        // The transfer result is clamped to the space's range, so with min 0 and max 1 an output
        // of 1.2 becomes 1.0.
        return rgb.transfer.transform(x).coerceIn(rgb.min, rgb.max)
    }

    override fun create(): Any? {
        val constructor = target as Constructor<*>
        // Each reflective failure is rethrown as a RuntimeException naming the constructor; for
        // InvocationTargetException the attached cause is the exception the constructor itself
        // threw.
        try {
            return constructor.newInstance()
        } catch (e1: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args", e1)
        } catch (e1: InvocationTargetException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args", e1.cause)
        } catch (e1: IllegalAccessException) {
            // Read kept for its class-initialization side effect
            ReflectionSupport.accessor
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e1
            )
        }
    }

    override fun onSuccess(o: Any?) {
        CredentialProviderPlayServicesImpl.`$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg`(target as Function1<Any?, Unit>, o)
    }
}
