package pro.listy.tracking

/** The properties tracked events carry. */
enum class Property {
    CATEGORY,
    HOST,
    IMPORTER_NAME,
    LOCALE,
    NUM_ITEMS,
    NUM_LISTS,
    ONBOARDING_LISTS,
    PROVIDER,
    STEP,
    TITLE,
    URL,
}
