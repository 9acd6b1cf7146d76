package pro.listy.tracking

/** The screens the app tracks. */
enum class Screen {
    IMPORTERS_LIST,
    ITEM_EDITION,
    LIST_CREATION,
    ONBOARDING_WIZARD,
}
