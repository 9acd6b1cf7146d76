package actions

/**
 * The kind of value an output holds.
 */
enum class OutputType {
    TEXT,
    ARRAY,
    NUMBER,
}
