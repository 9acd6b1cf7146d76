package exportformat

/** The formats a list is exported in, with the extension of the file written. */
enum class ExportFormat(val extension: String) {
    LISTY("json"),
    TEXT("txt"),
}
