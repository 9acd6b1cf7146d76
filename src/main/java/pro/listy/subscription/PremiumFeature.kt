package pro.listy.subscription

/** The paid features; each opens the paywall with the source of the same name. */
enum class PremiumFeature { ITEM_PINNED, ITEM_NOTES }
