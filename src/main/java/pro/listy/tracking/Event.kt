package pro.listy.tracking

/** The events the app tracks. */
enum class Event {
    IMPORT_COMPLETED,
    ITEM_ADDED,
    ITEM_EDITED,
    ITEM_OPENED,
    LIST_SEARCH,
    USER_SIGNED_IN,
}
