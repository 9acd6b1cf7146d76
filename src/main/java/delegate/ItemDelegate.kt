package delegate

/** The item detail's delegate; it holds it but calls nothing on it yet. */
class ItemDelegate
