/*
 * Holds one untyped target and casts it per interface method: a mapping function in apply, the
 * exception message in create, which always throws, a callback in onSuccess and an observer in
 * release.
 */
package app.compat

import androidx.credentials.playservices.controllers.CreateRestoreCredential.CredentialProviderCreateRestoreCredentialController
import app.failures.ConstructionException
import app.foundation.MappingFunction
import app.functions.Mapper
import app.lists.ListOps
import app.snapshots.SnapshotGlobals
import app.tasks.SuccessListener

class CallbackAdapter(val target: Any?) : InstanceFactory, Mapper, SuccessListener {

    fun release() {
        val observer = target as Function2<*, *, *>?
        synchronized(SnapshotGlobals.lock) {
            SnapshotGlobals.observers = ListOps.combine(observer, SnapshotGlobals.observers as List<*>)
        }
    }

    override fun apply(p0: Any): Any? {
        return (target as MappingFunction).invoke(p0)
    }

    override fun create(): Any? {
        throw ConstructionException(target as String?)
    }

    override fun onSuccess(o: Any?) {
        CredentialProviderCreateRestoreCredentialController.`$r8$lambda$PWpXC_WFflJN10L7fjRfjhOx76g`(target as Function1<Any?, Unit>, o)
    }
}
