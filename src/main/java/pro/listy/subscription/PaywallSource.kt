package pro.listy.subscription

/** Where the paywall was opened from; its value goes to the paywall under the "source" extra. */
enum class PaywallSource(@JvmField val value: String) {
    ONBOARDING("onboarding"),
    ITEM_PINNED("item_pinned"),
    ITEM_NOTES("item_notes"),
    SETTINGS("settings"),
}
