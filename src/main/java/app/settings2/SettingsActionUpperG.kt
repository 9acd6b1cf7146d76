/*
 * Calls G() on the bound receiver, cast to SettingsTarget, each time this no-argument function is
 * invoked.
 */
package app.settings2

import kotlin.jvm.internal.k_2

class SettingsActionUpperG(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    k_2(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        (receiver as SettingsTarget).G()
    }
}
