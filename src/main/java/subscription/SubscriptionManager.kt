package subscription

/** Whether the user has the premium subscription. */
interface SubscriptionManager {
    val isSubscribed: Boolean
}
