package cache

/** The item detail's cache; it holds it but calls nothing on it yet. */
class ItemCache
