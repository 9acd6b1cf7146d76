// Stand-in for the store's billing service: it holds no purchases, so every entitlement check answers
// unpaid. Only a test's own call may grant an entitlement.
package pro.listy.subscription

object Purchases {
    private val entitlements = mutableSetOf<String>()
    val sharedInstance get() = this
    /** The user the purchases belong to, once logged in. */
    var appUserId: String? = null
        private set

    fun logIn(appUserId: String) {
        this.appUserId = appUserId
    }

    fun isActive(entitlement: String): Boolean = entitlement in entitlements

    /** For tests only. */
    fun grantForTest(entitlement: String) {
        entitlements += entitlement
    }

    fun reset() = entitlements.clear()
}
